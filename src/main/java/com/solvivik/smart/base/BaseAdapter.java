/*
 * Base RecyclerView adapter in which each row is a view binding filled by bindItem from the
 * element at the same position in items. onCreateViewHolder asks the subclass for a fresh binding
 * for every holder. onBindViewHolder attaches the click listener when one is set, then binds the
 * item.
 */
package com.solvivik.smart.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.listener.OnItemClick;

import java.util.List;

public abstract class BaseAdapter<V extends ViewBinding, T> extends RecyclerView.Adapter<BaseViewHolder<V>> {
    /**
     * 创建 viewBinding
     *
     * @param context
     * @return
     */
    public abstract V createBinding(Context context);

    /**
     * Null until a subclass assigns it. getItemCount then reports 0, so no row is bound.
     */
    protected List<T> items;

    protected abstract void bindItem(V binding, T item);
    /**
     * ① 声明一个接口回调
     */



    private OnItemClick itemClickListener;


    private void notifyItemClick(int position, View view) {
        itemClickListener.onItemClick(view, position);
    }

    @NonNull
    @Override
    public BaseViewHolder<V> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        V binding = createBinding(parent.getContext());
        return new BaseViewHolder<>(binding.getRoot(), binding);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<V> holder, int position) {
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(view -> {
                // The position is read at click time, not captured at bind time, because rows can
                // move after binding. NO_POSITION, a removed or pending row, is ignored.
                int current = holder.getAdapterPosition();
                if (current != RecyclerView.NO_POSITION) {
                    notifyItemClick(current, view);
                }
            });
        }
        V binding = holder.getBinding();
        binding.getRoot().getContext();
        bindItem(binding, items.get(position));

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
