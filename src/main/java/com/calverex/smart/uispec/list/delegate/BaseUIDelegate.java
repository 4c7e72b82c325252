/*
 * Base for one row type: a subclass supplies a layout, a type test, a holder factory, a binder and
 * an optional operator, and this class wires them into the adapter-delegate callbacks. Creation
 * inflates the layout into a holder. Binding attaches the operator's listeners, fills the holder
 * from the item, then reports the holder and item to mHolderViewListener.
 */
package com.calverex.smart.uispec.list.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.operate.IOperator;
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder;

import java.util.List;

public abstract class BaseUIDelegate<T extends IUIItemBean, V extends RecyclerView.ViewHolder> extends AdapterDelegate<List<IUIItemBean>> {

    protected Context mContext;
    protected HolderViewListener<V, T> mHolderViewListener;

    private LayoutInflater mLayoutInflater;
    private IOperator mOperator;
    private boolean hasOperatorInit = false;

    public BaseUIDelegate(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false because RecyclerView attaches row views itself, so the
        // holder's LayoutParams come from the RecyclerView parent.
        V viewHolder = generateViewHolder(mLayoutInflater.inflate(getLayoutResId(), parent, false));
        // Text holders keep the listener they are given at creation. Holders created before a
        // later setHolderViewListener keep the old one unless the subclass reassigns it when
        // binding, as ButtonTextUIDelegate does.
        if (viewHolder instanceof AbsTextViewHolder) {
            ((AbsTextViewHolder) viewHolder).setHoldViewInterface(mHolderViewListener);
        }
        return viewHolder;
    }

    public void setHolderViewListener(HolderViewListener<V, T> listener) {
        mHolderViewListener = listener;
    }

    @Override
    protected boolean isForViewType(@NonNull List<IUIItemBean> items, int position) {
        return isUIItemBeanYouT(items.get(position));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IUIItemBean> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        if (!hasOperatorInit) {
            mOperator = generateOperator();
        }
        // A null operator, which EmptyDelegate returns, means no listeners are attached.
        if (mOperator != null) {
            mOperator.listenerBind(holder);
        }
        // These unchecked casts hold because isForViewType admitted this item and
        // generateViewHolder built this holder.
        updateViewHolder((V) holder, (T) items.get(position));
        if (mHolderViewListener != null) {
            ((HolderViewListener) mHolderViewListener).onGetHolder(holder, items.get(position));
        }
    }

    protected abstract int getLayoutResId();

    protected abstract boolean isUIItemBeanYouT(IUIItemBean data);

    protected abstract V generateViewHolder(View itemView);

    protected abstract void updateViewHolder(V viewHolder, T data);

    @Nullable
    protected abstract IOperator generateOperator();

    public interface HolderViewListener<V extends RecyclerView.ViewHolder, T extends IUIItemBean> {
        void onGetHolder(V holder, T dataBean);
    }
}
