/*
 * RecyclerView adapter that lists strings with one marked row. The marked row shows a tinted check
 * icon and dark text, while the other rows hide the icon and use grey text. Tapping a row stores
 * its position and rebinds every row, so getChoosePosition reports the latest tap.
 */
package com.calverex.smart.uispecs.component.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.uispecs.R;

public class SingleChoiceAdapter extends RecyclerView.Adapter<SingleChoiceAdapter.SingleChoiceViewHolder> {

    private String[] mItms;
    private Context mContext;
    /**
     * Position of the marked row; a value outside 0..length-1, such as -1, matches no row, so
     * every row shows unmarked.
     */
    private int mChoosePosition;

    public SingleChoiceAdapter(Context context, String[] items,int checkedPosition) {
        // The array is copied, so later changes to the caller's array do not alter the list.
        mItms = items.clone();
        mContext=context;
        mChoosePosition=checkedPosition;
    }

    public int getChoosePosition(){
        return mChoosePosition;
    }


    @Override
    public int getItemCount() {
        return mItms.length;
    }



    @Override
    public void onBindViewHolder(final SingleChoiceViewHolder holder, final int position) {

                if (mChoosePosition==position){
                    holder.iv.setVisibility(View.VISIBLE);
                    holder.iv.setColorFilter(mContext.getResources().getColor(R.color.uispecs_check_color));
                    holder.tv.setTextColor(0xff22242c);
                }else {
                    holder.iv.setVisibility(View.GONE);
                    holder.tv.setTextColor(0xffa2a3aa);
                }
                holder.tv.setText(mItms[position]);

                holder.rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the position captured when this row was bound; notifyDataSetChanged
                        // then rebinds all rows, which clears the old mark and shows the new one.
                        mChoosePosition=position;
                        notifyDataSetChanged();
                    }
                });
    }

    @Override
    public SingleChoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item root gets no layout params from the RecyclerView
        // here.
        View view = View.inflate(mContext, R.layout.uispecs_item_single_choice_dialog, null);
        SingleChoiceViewHolder holder = new SingleChoiceViewHolder(view);

        return holder;
    }


    class SingleChoiceViewHolder extends RecyclerView.ViewHolder {

        TextView tv;
        ImageView iv;
        RelativeLayout rl;

        public SingleChoiceViewHolder(View itemView) {
            super(itemView);
            tv =  itemView.findViewById(R.id.tv);
            iv =  itemView.findViewById(R.id.iv);
            rl =  itemView.findViewById(R.id.rl);

        }
    }
}
