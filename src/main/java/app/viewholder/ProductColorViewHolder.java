/*
 * Binds one product colour attribute value to a swatch: the swatch is filled with the value's
 * colour, and its frame shows whether the value is checked. Taps on the swatch, not on the whole
 * row, reach the delegate with the item and its current adapter position.
 */
package app.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alrilix.sbgerpapplication.R;
import com.alrilix.sbgerpapplication.base.BaseViewHolder;
import com.alrilix.sbgerpapplication.data.vo.ProductAttributeColorValueDataVO;
import com.alrilix.sbgerpapplication.delegate.ProductAttributeColorDataDelegate;

public final class ProductColorViewHolder extends BaseViewHolder {

    public static final int DEFAULT_VIEW_TYPE;
    public int position;

    public final ProductAttributeColorDataDelegate colorDelegate;
    public final Context context;


    public final RelativeLayout colorLayout;
    public final ImageView colorImage;

    static {
        DEFAULT_VIEW_TYPE = 0;
    }

    public ProductColorViewHolder(Context context, View itemView, ProductAttributeColorDataDelegate delegate) {
        super(itemView);
        this.colorDelegate = delegate;
        this.context = context;

        this.colorImage = (ImageView) itemView.findViewById(R.id.ivColor);
        this.colorLayout= (RelativeLayout)itemView.findViewById(R.id.rlColor);
     }

    /**
     * Row clicks do nothing; selection comes only through the swatch listener set in bind.
     */
    @Override
    public void onClick(View v) {

    }


    @Override
    public void bind(Object data) {
        ProductAttributeColorValueDataVO item = (ProductAttributeColorValueDataVO) data;

        this.item = item;

        // Black is used when the colour is null or the text "False".
        String colorString= "#000000";
        if(((ProductAttributeColorValueDataVO) this.getItem()).getColor() != null && !((ProductAttributeColorValueDataVO) this.getItem()).getColor().equals("False")){
            colorString = String.valueOf(((ProductAttributeColorValueDataVO) this.getItem()).getColor());
        }
        // parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for text it cannot read.
        int color = Color.parseColor(colorString);
        colorImage.setBackgroundColor(color);
        if(item.isCheck()){
            colorLayout.setBackground(context.getResources().getDrawable(R.drawable.rectangle_only_stroke));
        }else {
            colorLayout.setBackground(context.getResources().getDrawable(R.drawable.rectangle_only_stroke_white_bg));
        }
        // The listener is replaced on every bind and reads getItem and getAdapterPosition at tap
        // time, so a recycled holder reports its current item and position.
        colorImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colorDelegate.onTapProductAttributeColor((ProductAttributeColorValueDataVO) getItem(), getAdapterPosition());
            }
        });
    }


}
