/*
 * Base RecyclerView adapter: subclasses bind each data item in convert, while this class lays out
 * rows as an optional header at position 0, then the items, then one shared slot for either a
 * loading row or a footer, plus an empty view when the list has no items. getItemCount and
 * getItemViewType both read the same header, footer, empty and load-more state, and every data
 * position is shifted by getHeaderViewsCount. Load more runs as a loop: binding the loading row
 * calls RequestLoadMoreListener once, and notifyDataChangedAfterLoadMore ends that round so the
 * next bind can ask again.
 */
package com.quaberia.cn.ble.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * @func 列表数据适配
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row types for the extra views; item rows use type 0, the default from
     * RecyclerView.Adapter.getItemViewType, so these must stay non-zero and distinct.
     */
    protected static final int HEADER_VIEW = 0x00000111;
    protected static final int LOADING_VIEW = 0x00000222;
    protected static final int FOOTER_VIEW = 0x00000333;
    protected static final int EMPTY_VIEW = 0x00000555;

    private RequestLoadMoreListener mRequestLoadMoreListener;
    private OnRecyclerViewItemClickListener mOnRecyclerViewItemClickListener;
    private OnRecyclerViewItemLongClickListener onRecyclerViewItemLongClickListener;
    private OnRecyclerViewItemChildClickListener mChildClickListener;

    protected int mLayoutResId;
    private View mLoadingView;
    private View mHeaderView;
    private View mFooterView;
    private View mEmptyView;
    private View mContentView;

    private int mLastPosition = -1;

    /**
     * Either the caller's own list (first and View constructors, and after setNewData or
     * setNewDataNoListener) or a private copy (the Context constructors), so outside edits to the
     * passed list show up only in the first case.
     */
    protected List<T> mData;

    /**
     * mNextLoadEnable says more pages may exist; mLoadingMoreEnable is true while a request sent
     * to the listener has not yet been answered.
     */
    private boolean mNextLoadEnable = false;
    private boolean mLoadingMoreEnable = false;
    private boolean mOpenAnimationEnable = false;

    private boolean mHeadAndEmptyEnable;
    private boolean mFootAndEmptyEnable;
    /**
     * -1 means no page size, which keeps load more off; see isLoadMore.
     */
    private int pageSize = -1;

    protected LayoutInflater mLayoutInflater;
    protected Context mContext;
    /**
     * Set by setEmptyView; getItemViewType places the empty view through its first empty-list
     * branch only while this is true.
     */
    private boolean mEmptyEnable;

    public CommonAdapter(int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<>() : data;
        // A zero id leaves mLayoutResId at 0; the View constructor relies on this and builds item
        // rows from mContentView instead.
        if (layoutResId != 0) {
            this.mLayoutResId = layoutResId;
        }
    }

    public CommonAdapter(Context context, int layoutResId, List<T> data) {
        this.mContext = context;
        if (layoutResId != 0) {
            this.mLayoutResId = layoutResId;
        }
        this.mData = data == null ? new ArrayList<T>() : new ArrayList<>(data);
    }

    public CommonAdapter(Context context, List<T> data) {
        this.mContext = context;
        this.mData = data == null ? new ArrayList<T>() : new ArrayList<>(data);
    }

    public CommonAdapter(View contentView, List<T> data) {
        this(0, data);
        // Every item row holder is built around this same view; see createBaseViewHolder.
        this.mContentView = contentView;
    }

    /**
     * 加载更多加载
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener) {
        this.mRequestLoadMoreListener = requestLoadMoreListener;
    }

    /**
     * item点击事件
     */
    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener clickListener) {
        this.mOnRecyclerViewItemClickListener = clickListener;
    }

    /**
     * item长按事件
     */
    public void setOnRecyclerViewItemLongClickListener(OnRecyclerViewItemLongClickListener longClickListener) {
        this.onRecyclerViewItemLongClickListener = longClickListener;
    }

    /**
     * item内部的view点击事件
     */
    public void setOnRecyclerViewItemChildClickListener(OnRecyclerViewItemChildClickListener childClickListener) {
        this.mChildClickListener = childClickListener;
    }

    /**
     * 加载更多启动或关闭
     *
     * @param pageSize   每页数据条数
     * @param isNextLoad 是否还有更多数据加载
     */
    public void openLoadMore(int pageSize, boolean isNextLoad) {
        this.pageSize = pageSize;
        this.mNextLoadEnable = isNextLoad;
    }

    /**
     * 加载更多打开或关闭
     */
    public void openLoadMore(boolean enable) {
        this.mNextLoadEnable = enable;
    }

    /**
     * 设置数据最大不足这个size 加载更多关闭
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    protected abstract void convert(CommonViewHolder helper, T item, int position);

    /**
     * 清除所有数据
     */
    public void clearAllData() {
        // Neither clearAllData nor appendData notifies the RecyclerView; the caller must call a
        // notify method afterwards.
        mData.clear();
    }

    /**
     * 追加一项数据
     */
    public void appendData(T data) {
        if (data != null) {
            mData.add(data);
        }
    }

    /**
     * 设置新数据，不经过监听
     */
    public void setNewDataNoListener(List<T> data) {
        // Unlike setNewData, the old list is not cleared, and load-more state, footer and
        // mLastPosition stay as they are.
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * 设置新数据
     */
    public void setNewData(List<T> data) {
        // The previous list is emptied before being replaced, so a caller still holding it sees it
        // empty; the same list given again is kept as it is.
        if (data != this.mData) {
            this.mData.clear();
        }
        this.mData = data;
        // With a load-more listener, a fresh list re-enables load more and drops the footer, since
        // both compete for the slot after the items.
        if (mRequestLoadMoreListener != null) {
            this.mNextLoadEnable = true;
            this.mFooterView = null;
        }
        this.mLastPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * 添加更多数据
     */
    public void addData(List<T> data) {
        // Appends in place, so with the first constructor the caller's list grows too.
        this.mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 设置加载中的view
     */
    public void setLoadingView(View loadingView) {
        this.mLoadingView = loadingView;
    }

    /**
     * 添加一项
     */
    public void add(int position, T item) {
        mData.add(position, item);
        // Adapter positions are data positions plus the header; with a header, add(0, x) notifies
        // position 1.
        notifyItemInserted(getHeaderViewsCount() + position);
    }

    /**
     * 移除一项
     */
    public void remove(int position) {
        mData.remove(position);
        notifyItemRemoved(getHeaderViewsCount() + position);
    }

    /**
     * 获取所有数据
     */
    public List getData() {
        // Returns the live list, not a copy; edits made through it send no notifications.
        return mData;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public int getHeaderViewsCount() {
        // At most one header, footer and empty view exist, so each of these counts is 0 or 1.
        return mHeaderView == null ? 0 : 1;
    }

    public int getFooterViewsCount() {
        return mFooterView == null ? 0 : 1;
    }

    public int getmEmptyViewCount() {
        return mEmptyView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // Example: 10 items, a header, load more active and no footer give 10 + 1 + 1 = 12. The
        // loading row and the footer share the slot after the last item, so they count once.
        int extra = isLoadMore() ? 1 : getFooterViewsCount();
        int data = mData.size() + extra + getHeaderViewsCount();
        if (mData.size() == 0 && mEmptyView != null) {
            // With no items and an empty view: no header or footer gives 1, the empty view; a
            // header with head-and-empty on gives 2; a header with it off gives 1, the header
            // alone; a footer with foot-and-empty on gives 2.
            if (data == 0 && (!mHeadAndEmptyEnable || !mFootAndEmptyEnable))
                data += getmEmptyViewCount();
            else if (mHeadAndEmptyEnable || mFootAndEmptyEnable) {
                data += getmEmptyViewCount();
            }
            if ((mHeadAndEmptyEnable && getHeaderViewsCount() == 1 && data == 1) || (data == 0)) {
                mEmptyEnable = true;
                data += getmEmptyViewCount();
            }

        }
        return data;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        if (mHeaderView != null && position == 0)
            type = HEADER_VIEW;
        else if (mData.size() == 0 && mEmptyEnable && mEmptyView != null && position <= 2) {
            if ((mHeadAndEmptyEnable || mFootAndEmptyEnable) && position == 1) {
                if (mHeaderView == null && mFooterView != null) {
                    type = FOOTER_VIEW;
                } else if ((mHeaderView != null)) {
                    type = EMPTY_VIEW;
                } else
                    type = super.getItemViewType(position - getHeaderViewsCount());
            } else if (position == 0) {
                if (mHeaderView == null || mFooterView != null)
                    type = EMPTY_VIEW;
                else type = super.getItemViewType(position - getHeaderViewsCount());
            } else if (position == 2 && (mFootAndEmptyEnable || mHeadAndEmptyEnable) && mHeaderView != null) {
                type = FOOTER_VIEW;
            } else if ((!mFootAndEmptyEnable || !mHeadAndEmptyEnable) && position == 1 && mFooterView != null) {
                type = FOOTER_VIEW;
            } else {
                type = super.getItemViewType(position - getHeaderViewsCount());
            }
        } else {
            // Normal layout, also used for an empty list when setEmptyView was never called.
            // Example: with a header, 3 items sit at positions 1 to 3 and position 4 is the
            // loading row or the footer.
            int emptyCount = (!mHeadAndEmptyEnable) ? 1 : 2;
            if (mData.size() == 0 && mEmptyView != null && getItemCount() == emptyCount && mEmptyEnable)
                type = EMPTY_VIEW;
            else if (position == mData.size() + getHeaderViewsCount())
                type = isLoadMore() ? LOADING_VIEW : FOOTER_VIEW;
            else
                type = super.getItemViewType(position - getHeaderViewsCount());
        }
        return type;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Context and inflater are refreshed from the parent on every call, so getItemView works
        // even when the constructor got no Context.
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        CommonViewHolder baseViewHolder = null;
        switch (viewType) {
            case LOADING_VIEW:
                // Without a loading view set, a plain progress bar stands in for it.
                baseViewHolder = getLoadingView(parent);
                break;
            case HEADER_VIEW:
                baseViewHolder = new CommonViewHolder(mContext, mHeaderView);
                break;
            case FOOTER_VIEW:
                baseViewHolder = new CommonViewHolder(mContext, mFooterView);
                break;
            case EMPTY_VIEW:
                baseViewHolder = new CommonViewHolder(mContext, mEmptyView);
                break;
            default:
                baseViewHolder = createBaseViewHolder(parent, mLayoutResId);
                // Only item rows get click handlers, and only listeners set before the holder is
                // created are attached to it.
                initItemClickListener(baseViewHolder);
                break;
        }
        return baseViewHolder;
    }

    private CommonViewHolder getLoadingView(ViewGroup parent) {
        return new CommonViewHolder(mContext, mLoadingView == null ? new ProgressBar(mContext) : mLoadingView);
    }

    protected CommonViewHolder createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return mContentView == null ? new CommonViewHolder(mContext, getItemView(layoutResId, parent)) : new CommonViewHolder(mContext, mContentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header, footer and empty rows bind nothing; item rows index mData by layout position
        // minus the header count.
        switch (holder.getItemViewType()) {
            case 0:
                convert((CommonViewHolder) holder, mData.get(holder.getLayoutPosition() - getHeaderViewsCount()), position);
                break;
            case LOADING_VIEW:
                // Binding the loading row is what triggers the next page request.
                addLoadMore(holder);
                break;
            case HEADER_VIEW:
                break;
            case FOOTER_VIEW:
                break;
            case EMPTY_VIEW:
                break;
            default:
                convert((CommonViewHolder) holder, mData.get(holder.getLayoutPosition() - getHeaderViewsCount()), position);
                break;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id belongs to a slot rather than to an item.
        return position;
    }

    /**
     * 添加可点击固定头部view
     */
    public void addHeaderView(View header) {
        if (header == null) throw new RuntimeException("RecyclerView HeaderView is null");
        // A second call replaces the header; only one is kept.
        mHeaderView = header;
        notifyDataSetChanged();
    }

    /**
     * 添加可点击固定底部view
     */
    public void addFooterView(View footer) {
        if (footer == null) throw new RuntimeException("RecyclerView FooterView is null");
        // Switching load more off lets the footer take the shared slot after the items.
        this.mNextLoadEnable = false;
        this.mFooterView = footer;
        notifyDataSetChanged();
    }

    protected View getItemView(int layoutResId, ViewGroup parent) {
        return mLayoutInflater.inflate(layoutResId, parent, false);
    }

    /**
     * 加载更多完成通知
     */
    public void notifyDataChangedAfterLoadMore(boolean isNextLoad) {
        // Clearing mLoadingMoreEnable closes the current round, so the next bind of the loading
        // row may call the listener again; passing false for isNextLoad hides the loading row.
        this.mNextLoadEnable = isNextLoad;
        this.mLoadingMoreEnable = false;
        notifyDataSetChanged();
    }

    /**
     * 完成更多
     */
    public void notifyDataChangedAfterLoadMore(List<T> data, boolean isNextLoad) {
        mData.addAll(data);
        notifyDataChangedAfterLoadMore(isNextLoad);
    }

    /**
     * 清除更多完成
     */
    public void clearDataChangedAfterLoadMore(List<T> data, boolean isNextLoad) {
        // Replaces the contents in place rather than the list reference, so the Context
        // constructors' private copy stays in use.
        mData.clear();
        mData.addAll(data);
        notifyDataChangedAfterLoadMore(isNextLoad);
    }

    private void addLoadMore(final RecyclerView.ViewHolder holder) {
        // The flag stays true until notifyDataChangedAfterLoadMore, so rebinding the loading row
        // while a request is open does not call the listener again.
        if (isLoadMore() && !mLoadingMoreEnable) {
            this.mLoadingMoreEnable = true;
            mRequestLoadMoreListener.onLoadMoreRequested();
        }
    }

    private boolean isLoadMore() {
        // All four must hold: more pages expected, a page size set, a listener present and at
        // least pageSize items. Example: pageSize 10 shows the loading row at 10 items but not at
        // 9.
        return mNextLoadEnable && pageSize != -1
                && mRequestLoadMoreListener != null && mData.size() >= pageSize;
    }

    private void initItemClickListener(final CommonViewHolder baseViewHolder) {
        if (mOnRecyclerViewItemClickListener != null) {
            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Listeners receive the data index, layout position minus header, computed at
                    // click time.
                    mOnRecyclerViewItemClickListener.onItemClick(view, baseViewHolder.getLayoutPosition() - getHeaderViewsCount());
                }
            });
        }
        if (onRecyclerViewItemLongClickListener != null) {
            baseViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return onRecyclerViewItemLongClickListener.onLongItemClick(v, baseViewHolder.getLayoutPosition() - getHeaderViewsCount());
                }
            });
        }

    }

    public void setEmptyView(View emptyView) {
        setEmptyView(false, false, emptyView);
    }

    public void setEmptyView(boolean isHeadAndEmpty, View emptyView) {
        setEmptyView(isHeadAndEmpty, false, emptyView);
    }

    /**
     * Sets state only and sends no notification; mEmptyEnable is turned on on every call.
     */
    public void setEmptyView(boolean isHeadAndEmpty, boolean isFootAndEmpty, View emptyView) {
        mHeadAndEmptyEnable = isHeadAndEmpty;
        mFootAndEmptyEnable = isFootAndEmpty;
        mEmptyView = emptyView;
        mEmptyEnable = true;
    }

    /**
     * item 内某个view
     */
    public interface OnRecyclerViewItemChildClickListener {
        void onItemChildClick(CommonAdapter adapter, View view, int position);
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnRecyclerViewItemLongClickListener {
        boolean onLongItemClick(View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    /**
     * The code attaching this listener must keep position set to the adapter position; the
     * reported index subtracts the header count, and mChildClickListener is read at click time, so
     * it may be set later.
     */
    public class OnItemChildClickListener implements View.OnClickListener {
        /**
         * Current adapter position
         */
        public int position;

        @Override
        public void onClick(View v) {
            if (mChildClickListener != null) {
                mChildClickListener.onItemChildClick(CommonAdapter.this, v,
                        position - getHeaderViewsCount());
            }
        }
    }

}
