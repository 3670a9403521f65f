/*
 * Shows ChainManagement entries as RecyclerView rows, each with a status-and-title line, a remark
 * line and a copy button. setItems copies the given entries into the adapter's own list and
 * redraws every row. onCreateViewHolder inflates item_chain_management, and onBindViewHolder fills
 * a row from the entry at its position. Row taps and copy-button taps both go to the
 * OnItemActionListener with the row's current adapter position.
 */
package me.tutu.robot.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import me.tutu.robot.R;
import me.tutu.robot.bean.ChainManagement;
import me.tutu.robot.widget.DrawableLeftTextView;

public class ChainManagementAdapter extends RecyclerView.Adapter {

    /**
     * Assigned only here, so it is never null; getItems hands out this same list, so outside
     * changes show only after a notify call.
     */
    private List<ChainManagement> items = new ArrayList<>();
    private OnItemActionListener listener;

    public List<ChainManagement> getItems() {
        return items;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_all_title_tv)
        TextView itemAllTitleTv;

        @BindView(R.id.item_all_voucher_tv)
        TextView itemAllVoucherTv;

        @BindView(R.id.invite_code_copy_tv)
        DrawableLeftTextView inviteCodeCopyTv;

        @OnClick({R.id.invite_code_copy_tv})
        public void onDeleteClick(View view) {
            // NO_POSITION means the row is being removed or not yet laid out, so the click is
            // dropped instead of reporting a stale index.
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onItemCopy(view, getAdapterPosition());
            }
        }

        public ViewHolder(View itemView) {
            super(itemView);
            // Must run before any bind, since bindItemView reads the fields this fills in.
            ButterKnife.bind(this, itemView);
            // A plain listener, so whole-row taps are not debounced like the copy button.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onItemClick(view, getAdapterPosition());
                    }
                }
            });
        }
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_chain_management, parent, false));
    }

    public void setItems(List<ChainManagement> items) {
        // Passing the list from getItems empties the adapter, because that same list is cleared
        // before its elements are copied; a null argument throws from addAll.
        if (this.items != null && this.items.size() != 0) {
            this.items.clear();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void bindItemView(ViewHolder holder, int position) {
        if (items != null) {
            ChainManagement entity = items.get(position);
            StringBuffer sb = new StringBuffer();
            // Example: status S, no title, invite code C and WeChat name W give "[S] C W"; an
            // empty status name gives the fixed bracketed placeholder in place of [S].
            if (TextUtils.isEmpty(entity.getStatusName())) {
                sb.append("[未激活] ");
            } else {
                sb.append("[").append(entity.getStatusName()).append("] ");
            }
            // Without a title, show the invite code and the WeChat name instead
            if(TextUtils.isEmpty(entity.getTitle())){
                sb.append(entity.getInviteCode());
                if(!TextUtils.isEmpty(entity.getWechatName())){
                    sb.append(" ").append(entity.getWechatName());
                }
            }else {
                sb.append(entity.getTitle());
            }
            holder.itemAllTitleTv.setText(sb.toString());
            // A null remark leaves the line blank.
            holder.itemAllVoucherTv.setText(entity.getRemark());
        }
    }


    public void setListener(OnItemActionListener l) {
        this.listener = l;
    }

    public interface OnItemActionListener {

        void onItemClick(View view, int position);

        void onItemCopy(View view, int position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }
}
