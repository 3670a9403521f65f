/*
 * Lists TLiveData posts in a RecyclerView: an image, the post text with URL lines removed, a time
 * and, in mode 1 only, a styled monthly sales count and half-hour figure. Numbers of 10000 or more
 * are shortened to ten-thousand units with one truncated decimal, and unparsable values are shown
 * as raw text. In each styled message the number is picked out with a TextAppearanceSpan set
 * between the prefix and the final unit character. Row taps reach a LiveItemClickListener as the
 * current adapter position, and setItems and appendItems manage the shared list.
 */
package me.tutu.robot.adapter;

import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import me.tutu.robot.App;
import me.tutu.robot.AppColors;
import me.tutu.robot.R;
import me.tutu.robot.bean.TLiveData;
import me.tutu.robot.util.AppUtil;

public class LiveAdapter extends RecyclerView.Adapter<LiveAdapter.ViewHolder> {

  private static final Pattern urlPattern = Pattern.compile("(http|https)://[^\\s]*");
  private List<TLiveData> items;
  private LiveItemClickListener listener;
  /**
   * Mode 1 shows the count and conversion fields; every other value hides both.
   */
  private final int mode;

  public LiveAdapter(int mode) {
    this.mode = mode;
  }

  private String stripUrlLines(String text) {
    StringBuffer out = new StringBuffer();
    String[] lines = text.split("\n");
    for(String line : lines) {
      if( !urlPattern.matcher(line).find() ) {
        if( out.length() > 0 ) {
          out.append("\n");
        }
        out.append(line);
      }
    }

    return out.toString();
  }

  public List<TLiveData> getItems(){
    return items;
  }

  @Override public LiveAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
      int viewType) {
    return inflateViewHolder(parent, viewType);
  }

  @Override public void onBindViewHolder(LiveAdapter.ViewHolder holder, int position) {
    bindItem(holder, position);
  }

  @Override public int getItemCount() {
    return items == null ? 0 : items.size();
  }

  public LiveAdapter.ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(
        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tt_live, parent, false));
  }

  public void setItems(List<TLiveData> items) {
    if(this.items != null && this.items.size() == 0) {
      this.items.clear();
    }
    this.items = items;
    notifyDataSetChanged();
  }

  public void bindItem(final LiveAdapter.ViewHolder holder, final int position) {
    if (items != null) {
      final TLiveData data = items.get(position);
      Glide.with(App.getContext())
          .load(data.getPicUrl())
          .into(holder.iv);
      // Links are removed from the shown text by dropping their whole lines.
      holder.content.setText(stripUrlLines( data.getContent()));
      holder.time.setText( data.getTime() );
      if( mode == 1 ) {
        // Visibility is restored here because a recycled holder may come from a row bound in
        // another mode.
        if( holder.count.getVisibility() != View.VISIBLE) {
          holder.count.setVisibility(View.VISIBLE);
        }

        if( holder.convertRate.getVisibility() != View.VISIBLE ) {
          holder.convertRate.setVisibility(View.VISIBLE);
        }

        try {
          int v = AppUtil.toInt(data.getSellCount());
          String msg;
          // large counts are shown in units of ten thousand with one decimal
          if (v >= 10000) {
            // Example: 12345 gives 12 here, so the decimal digit is 2, and 12345/10000 is 1,
            // giving 1.2 before the unit. 19999 gives 1.9, so the decimal is truncated, not
            // rounded, and 123456 gives 12.3.
            char[] c = String.valueOf(v/1000).toCharArray();
            msg = String.format(Locale.CHINA, "月销%d.%s万件",
                v / 10000,
                c[c.length - 1]);
          } else {
            // Below 10000 the original string is shown, not the parsed value.
            msg = String.format(Locale.CHINA, "月销%s件", data.getSellCount());
          }
          // Start 2 skips the two-character prefix and end leaves out the final unit character.
          // For example, in a six-character message for 345, indices 2 through 4 are styled, which
          // is exactly the number.
          final int start = 2;
          final int end = msg.length() - 1;
          SpannableStringBuilder builder = new SpannableStringBuilder(msg);
          builder.setSpan(new TextAppearanceSpan(App.getContext(), R.style.live_transform_dolor), start, end,
              Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
          holder.count.setText(builder);
        }catch( java.lang.NumberFormatException ex) {
          String msg = String.format(Locale.CHINA, "月销%s件", data.getSellCount());
          final int start = 2;
          final int end = msg.length() - 1;
          SpannableStringBuilder builder = new SpannableStringBuilder(msg);
          builder.setSpan(new TextAppearanceSpan(App.getContext(), R.style.live_transform_dolor), start, end,
              Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
          holder.count.setText(builder);
        }

        try {
          // Same scheme as the sales count, applied to the conversion value.
          int v = AppUtil.toInt(data.getConversRate());
          String msg;
          if (v >= 10000) {
            char[] c = String.valueOf(v/1000).toCharArray();
            msg = String.format(Locale.CHINA, "半小时%d.%s万件",
                v / 10000, c[c.length-1]);
          } else {
            msg = String.format(Locale.CHINA, "半小时%s件", data.getConversRate());
          }
          // This message has a three-character prefix, so styling starts at index 3.
          final int start = 3;
          final int end = msg.length() - 1;
          SpannableStringBuilder builder = new SpannableStringBuilder(msg);
          builder.setSpan(new TextAppearanceSpan(App.getContext(), R.style.live_transform_dolor), start, end,
              Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
          holder.convertRate.setText(builder);
        } catch( java.lang.NumberFormatException ex) {
          String msg = String.format(Locale.CHINA, "半小时%s件", data.getConversRate());
          final int start = 3;
          final int end = msg.length() - 1;
          SpannableStringBuilder builder = new SpannableStringBuilder(msg);
          builder.setSpan(new TextAppearanceSpan(App.getContext(), R.style.live_transform_dolor), start, end,
              Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
          holder.convertRate.setText(builder);
        }

      } else {
        // GONE makes the hidden fields take no space in the row.
        if( holder.count.getVisibility() != View.GONE) {
          holder.count.setVisibility(View.GONE);
        }

        if( holder.convertRate.getVisibility() != View.GONE ) {
          holder.convertRate.setVisibility(View.GONE);
        }
      }

      // Even positions are white and odd ones use the alternate row color.
      if(position %2 ==0){
        holder.container.setBackgroundColor(Color.WHITE);
      }else {
        holder.container.setBackgroundColor(AppColors.alternateRowColor);
      }
    }
  }

  public void setOnItemClickListener(LiveItemClickListener listener) {
    this.listener = listener;
  }

  public void appendItems(List<TLiveData> items) {
    // No effect before setItems or for a null batch.
    if(this.items != null && items != null) {
      int posStart = this.items.size();
      this.items.addAll(items);
      // Only the appended range is reported; for example, 20 rows plus 5 gives an insert of 5 at
      // position 20.
      notifyItemRangeInserted(posStart,items.size());
    }
  }

  class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.container) ConstraintLayout container;
    @BindView(R.id.item_live_count_tv) TextView count;
    @BindView(R.id.item_live_iv) ImageView iv;
    @BindView(R.id.item_live_convert_rate_tv) TextView convertRate;
    @BindView(R.id.item_live_time_tv) TextView time;
    @BindView(R.id.item_live_content_tv) TextView content;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this,itemView);
    }

    @OnClick(R.id.container) public void onImageClick(View view ) {
      // Taps are dropped while the holder has no current adapter position, such as just after its
      // item was removed.
      if( listener != null && getAdapterPosition() != RecyclerView.NO_POSITION ) {
        listener.onItemClick(view,getAdapterPosition());
      }
    }
  }

  public interface LiveItemClickListener {
    void onItemClick(View view,int position);
  }
}
