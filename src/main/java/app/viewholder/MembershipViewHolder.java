/*
 * Binds one membership tier row in a list. The tier name goes into a text view, and the tier level
 * picks a text colour and an icon loaded with Glide. A comparison against the level fixed at
 * construction picks the row's status background. A progress bar shows on every row except the one
 * at position itemCount - 1. The level may arrive as an Integer or a Double, and the two types
 * take separate branches with different background rules.
 */
package app.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alrilix.sbgerpapplication.R;
import com.alrilix.sbgerpapplication.data.vo.MembershipListsDataVO;
import com.alrilix.sbgerpapplication.base.BaseViewHolder;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class MembershipViewHolder extends BaseViewHolder {
  public final TextView statusText;
  public final ImageView statusIconView;
  public final View memberStatusView;
  /**
   * Total row count, captured once at construction and not refreshed when the list changes; bind
   * compares it with the adapter position to find the last row.
   */
  public final int itemCount;
  /**
   * The member's own level, compared against each row's level to choose that row's status
   * background.
   */
  public final int currentLevel;
  public final Context context;
  public final ProgressBar progressBar;

  public MembershipViewHolder(
          Context context,
          final View itemView,
          final int itemCount,
          final int currentLevel) {
    super(itemView);
    this.itemCount = itemCount;
    this.currentLevel = currentLevel;
    this.context = context;
    ImageView iv_product_category = (ImageView)itemView.findViewById(R.id.iv_product_category);
    this.memberStatusView = itemView.findViewById(R.id.viewMemberStatus);
    this.progressBar = (ProgressBar)itemView.findViewById(R.id.progress);
    this.statusText = (TextView)itemView.findViewById(R.id.tvStatus);
    this.statusIconView = (ImageView)itemView.findViewById(R.id.ivStatus);
  }

  @Override
  public void onClick(View v) {
  }

  @Override
  public void bind(Object item) {
    MembershipListsDataVO data = (MembershipListsDataVO)item;
    this.data = data;
    // The name is written only when it is a String, so any other value leaves the text from
    // whatever item this recycled view showed before.
    if (data.getName() instanceof String && statusText != null) {
      statusText.setText(String.valueOf(data.getName()));
    }

    // A level of any other type, or null, skips every colour, icon and background update below.
    if (data.getLevel() instanceof Integer || data.getLevel() instanceof Double) {
      String[] ar;
      if (data.getLevel() instanceof Double) {
        // a level such as 2.0 is compared by its integer part
        ar = new String[]{"."};
        // String.valueOf(3.0) gives "3.0", which splits into "3" and "0"; element 0 parses as 3
        // and picks the gold_icon drawable.
        List levelList = kotlin.text.StringsKt.split(String.valueOf(data.getLevel()), ar, false, 0);
        // Levels outside 1 to 4 change neither the colour nor the icon.
        if (Integer.parseInt((String)levelList.get(0)) == 1) {
          statusText.setTextColor(Color.parseColor("#865325"));
          Glide.with(context).load(R.drawable.bronze).into(statusIconView);
        } else if (Integer.parseInt((String)levelList.get(0)) == 2) {
          statusText.setTextColor(Color.parseColor("#695F5F"));
          Glide.with(context).load(R.drawable.silver).into(statusIconView);
        } else if (Integer.parseInt((String)levelList.get(0)) == 3) {
          statusText.setTextColor(Color.parseColor("#7C6103"));
          Glide.with(context).load(R.drawable.gold_icon).into(statusIconView);
        } else if (Integer.parseInt((String)levelList.get(0)) == 4) {
          statusText.setTextColor(Color.parseColor("#C00F0F"));
          Glide.with(context).load(R.drawable.vip).into(statusIconView);
        }

        // For Double levels the test is >=: with currentLevel 2, rows at levels 1 and 2 get
        // custom_progress_background, and rows at 3 and 4 get the gradient.
        if (currentLevel >= Integer.parseInt((String)levelList.get(0))) {
          memberStatusView.setBackground(context.getResources().getDrawable(R.drawable.custom_progress_background));
        } else {
          if (memberStatusView != null) {
            memberStatusView.setBackground(context.getResources().getDrawable(R.drawable.rectangle_gradient_background));
          }
        }
      } else if (data.getLevel() instanceof Integer) {
        // This branch sets the icon and the text colour for levels 1 to 4.
        if (Intrinsics.areEqual(data.getLevel(), 1)) {
          statusText.setTextColor(Color.parseColor("#865325"));
          Glide.with(context).load(R.drawable.bronze).into(statusIconView);
        } else if (Intrinsics.areEqual(data.getLevel(), 2)) {
          statusText.setTextColor(Color.parseColor("#695F5F"));
          Glide.with(context).load(R.drawable.silver).into(statusIconView);
        } else if (Intrinsics.areEqual(data.getLevel(), 3)) {
          statusText.setTextColor(Color.parseColor("#7C6103"));
          Glide.with(context).load(R.drawable.gold_icon).into(statusIconView);
        } else if (Intrinsics.areEqual(data.getLevel(), 4)) {
          statusText.setTextColor(Color.parseColor("#C00F0F"));
          Glide.with(context).load(R.drawable.vip).into(statusIconView);
        }


        // For Integer levels the test is equality rather than >=: only the row whose level equals
        // currentLevel gets colorPrimary, and every other row, lower or higher, is green.
        Object level = data.getLevel();
        Intrinsics.checkNotNull(level);
        if (!(level instanceof Integer) || currentLevel != ((Number)level).intValue()) {
          if (memberStatusView != null) {
            memberStatusView.setBackgroundColor(context.getResources().getColor(R.color.green));
          }
        } else if (memberStatusView != null) {
          memberStatusView.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        }
      }
    }


    // Visibility is set both ways, because a recycled view may have come from the last position
    // with its bar hidden.
    if (this.getAdapterPosition() == this.itemCount - 1) {
      if (progressBar != null) {
        progressBar.setVisibility(View.GONE);
      }
    } else if (progressBar != null) {
      progressBar.setVisibility(View.VISIBLE);
    }

  }


}
