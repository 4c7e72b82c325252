/*
 * Lays out children in rows that wrap when the next child would not fit in the container width,
 * like a flow layout. onMeasure measures every child, picks the container width from the width
 * spec, splits the children into WarpLine rows and derives the height from those rows. onLayout
 * then walks the rows that onMeasure stored, so it depends on a measure pass having run first.
 * Within a row, the leftover width is either shared among the children (full mode) or used to
 * shift the whole row according to the gravity value. Spacing, gravity and full mode live in a
 * Type object filled from XML attributes and changed through the setters.
 */
package com.solvivik.smart.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.solvivik.tuya.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动换行的LinearLayout
 * */
public class LinearLayoutCustom extends ViewGroup {

    /**
     * Shared settings read by both measure and layout. The setters write straight into this object
     * without requesting a layout, so changes show only on the next measure and layout pass.
     */
    private Type config;
    /**
     * Rows rebuilt from scratch on every onMeasure call. The field is null until the first measure
     * pass, and onLayout reads it without a check.
     */
    private List<WarpLine> lines;

    public LinearLayoutCustom(Context context) {
        this(context, null);
    }

    public LinearLayoutCustom(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearLayoutCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With null attrs, for example when the view is created in code, Type keeps its field
        // defaults: gravity 0, both spacings 0 and full mode off.
        config = new Type(context, attrs);
    }
    public boolean isFull()
    {
        return config.isFull;
    }
    public int getGrivate()
    {
        return config.gravity;
    }
    public float getHorizontal_Space()
    {
        return config.horizontalSpace;
    }
    public float getVertical_Space()
    {
        return config.verticalSpace;
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //行布局 ----
        int top = getPaddingTop(); //去除容器top
        WarpLine line;
        for (int i = 0; i < lines.size(); i++) {
            int left = getPaddingLeft(); //去除容器padding
            line = lines.get(i);

            // lineWidth already includes the left and right padding from the WarpLine field
            // initializer, so this is the free space inside the padding. Example: width 500,
            // padding 10 + 10, children 100 and 150 wide with spacing 20 give lineWidth 290 and
            // superLeft 210.
            int superLeft = getMeasuredWidth() - line.lineWidth; //当前行剩余的宽度

            //列布局 ----
            for (int j = 0; j < line.views.size(); j++) {
                View view = line.views.get(j);
                if(isFull()){
                    // In full mode each child is widened by an equal integer share of the leftover
                    // space. With 210 split over 2 children, each gets 105 extra; any remainder of
                    // the division is dropped. Each child keeps its own measured height rather
                    // than the row height.
                    view.layout(left, top, left + view.getMeasuredWidth()+superLeft/line.views.size(), top + view.getMeasuredHeight());
                    left += view.getMeasuredWidth() + config.horizontalSpace + superLeft/line.views.size(); //累计下一个顶点 = 左 + view宽度 + 水平间距 + 均分的剩余宽度
                }
                else
                {
                    int viewLeft;
                    // Gravity 0 shifts every child by the whole leftover, pushing the row against
                    // the right padding. Gravity 2 shifts by half, which centres the row. Any
                    // other value leaves the row at the left padding. With superLeft 210 and left
                    // padding 10, the first child starts at 220 for gravity 0 and at 115 for
                    // gravity 2.
                    switch (getGrivate())
                    {
                        case 0:
                            viewLeft = left + superLeft;
                            break;
                        case 2:
                            viewLeft = superLeft / 2 + left;
                            break;
                        default:
                            viewLeft = left;
                            break;
                    }
                    view.layout(viewLeft, top, viewLeft + view.getMeasuredWidth(), top + view.getMeasuredHeight());
                    // The spacing is a float, so the sum is computed as a float, and the compound
                    // assignment truncates it back to int. With spacing 7.5, left 10 and width
                    // 100, left becomes 117.
                    left += view.getMeasuredWidth() + config.horizontalSpace; //累计下一个顶点 = 左 + view宽度 + 水平间距
                }
            }

            //-----
            top += line.lineHeight + config.verticalSpace; //累计下一行左上角y值 = 上 + 行高 + 垂直间距
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //获取宽度的测量模式
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec); //父控件申请的宽度

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec); //父控件申请的高度

        int count = getChildCount();
        // Children have to be measured before anything else, because both the width sums and the
        // row splitting below read getMeasuredWidth and getMeasuredHeight.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        //这里判断宽度
        int width = 0;
        switch (widthMode) {
            case MeasureSpec.EXACTLY: //这里 MeasureSpec.EXACTLY（当宽是match_parent时）
                width = widthSize;
                break;
            // Here the width is the width all children would need on a single row, capped at the
            // parent's size. Example: children 100 and 150, spacing 20 and padding 20 give 290.
            // With a spec size of 250 the result is 250, which then forces wrapping below.
            case MeasureSpec.AT_MOST: //当宽是wrap_content时，父容器不管给我什么宽度，我都是只用刚好能包裹我的子view的宽度（但是不能大于父容器申请给我的宽度值）
                for (int i = 0; i < count; i++) {
                    if (i != 0) {
                        width += config.horizontalSpace; //累计水平间距
                    }
                    width += getChildAt(i).getMeasuredWidth(); //累计子view的实际测量宽度
                }
                width += getPaddingLeft() + getPaddingRight(); //不要忘记父容器的左内边距和右内边距
                width = width <= widthSize ? width : widthSize;
                break;
            case MeasureSpec.UNSPECIFIED: //宽度未指定时 宽度就是子View累计宽度
                for (int i = 0; i < count; i++) {
                    if (i != 0) {
                        width += config.horizontalSpace; //累计水平间距
                    }
                    width += getChildAt(i).getMeasuredWidth(); //累计子view的实际测量宽度
                }
                width += getPaddingLeft() + getPaddingRight();
                break;
        }

        WarpLine line = new WarpLine();
        lines = new ArrayList<>();
        //循环分多少行、每个位置放多少个view
        for (int i = 0; i < count; i++) {
            View childAt = getChildAt(i);
            //当前view加上水平间距，超过容器宽，换行
            if (line.lineWidth + childAt.getMeasuredWidth() + config.horizontalSpace > width) {
                //换行前检查当前行是否有元素（第一个元素超过容器宽，先add该元素，再换行）
                if (line.views.size() == 0) {
                    line.addView(getChildAt(i)); //当前行没有view时 直接新增
                    lines.add(line); //保存当前行（只有一个）
                    line = new WarpLine(); //创建下一行
                } else {
                    lines.add(line); //保存当前行
                    line = new WarpLine(); //创建下一行
                    line.addView(getChildAt(i)); //行里面添加当前view
                }
            } else {
                line.addView(getChildAt(i));
            }
        }
        //将上次余下的（最后一行/或者最后一个）保存起来
        if (line.views.size() > 0 && !lines.contains(line))
            lines.add(line);

        //保存完后 所有的行都确定了 每行有多少列都确定了
        //再分配坐标和布局 在自定义的测量onLayout方法中
        //分配坐标和布局的原则 有两个for循环 一个是保存每行的左上角，第二个是累计布局向右添加坐标，计算完后在布局。


        //这里判断高（基本和宽度一样）
        int height = 0;
        switch (heightMode) {
            case MeasureSpec.EXACTLY: //这里 MeasureSpec.EXACTLY（当高是match_parent时）
                height = heightSize;
                break;
            // The height is the padding plus the row heights, with vertical spacing only between
            // rows. The float spacing is truncated by the compound assignment, and the total is
            // capped at the parent's size.
            case MeasureSpec.AT_MOST: //当高是wrap_content时，只用刚好能包裹所有行的高度（但是不能大于父容器申请的高度值）
                height = getPaddingTop() + getPaddingBottom(); //不要忘记父容器的Top和bottom内边距
                for (int i = 0; i < lines.size(); i++) {
                    if (i != 0) {
                        height += config.verticalSpace; //累计垂直间距
                    }
                    height += lines.get(i).lineHeight;
                }
                height = height <= heightSize ? height : heightSize; //高度取更小的值
                break;
            // The same sum as AT_MOST but uncapped, so every row fits.
            case MeasureSpec.UNSPECIFIED: //当我们自定义的ViewGroup定义在ScrollView内部时 高度就是子View累计高度（wrap_content的高度）
                height = getPaddingTop() + getPaddingBottom(); //不要忘记父容器的Top和bottom内边距
                for (int i = 0; i < lines.size(); i++) {
                    if (i != 0) {
                        height += config.verticalSpace; //累计垂直间距
                    }
                    height += lines.get(i).lineHeight;
                }
                break;
        }

        //设置自定义的ViewGroup的宽高测量值
        setMeasuredDimension(width, height);
    }

    /**
     * This setter and the three below only update config. The caller must trigger requestLayout
     * for the new values to take effect.
     */
    public void setGrivate(int grivate) {
        this.config.gravity = grivate;
    }

    public void setHorizontal_Space(float horizontal_Space) {
        this.config.horizontalSpace = horizontal_Space;
    }

    public void setIsFull(boolean value) {
        this.config.isFull = value;
    }

    public void setVertical_Space(float vertical_Space) {
        this.config.verticalSpace = vertical_Space;
    }
    //每行流式布局保存的信息
    private final class WarpLine {
        /**
         * WarpLine is an inner, non-static class, so its field initializers can read the enclosing
         * layout's padding and config. lineWidth starts at left plus right padding, which lets it
         * be compared against the full container width.
         */
        private List<View> views = new ArrayList<View>(); ///每行都可能有多个view（横向的）
        private int lineWidth = getPaddingLeft()+getPaddingRight(); //每行View的总宽度
        private int lineHeight = 0; //行高

        /**
         * Spacing is added before every view except the first, and the row height is the tallest
         * child so far. Example: children 100x40 and 150x60 with spacing 20 and padding 20 end
         * with lineWidth 290 and lineHeight 60.
         */
        private void addView(View view) {
            if (views.size() != 0) { //不是当前行的第一个view的时候 进行水平分割线宽度累计
                lineWidth += config.horizontalSpace;
            }
            //行高是一行声明多个view里面最大的高度
            lineHeight = lineHeight > view.getMeasuredHeight() ? lineHeight : view.getMeasuredHeight();
            //行宽是一行声明多个的累计, 如果尺寸大自动换行所以不用考虑尺寸不够
            lineWidth += view.getMeasuredWidth();

            //行添加view
            views.add(view);
        }

    }

    public final static class Gravite{
    }

    /**
     * Holds the layout settings. The field initializers are the fallbacks used when an attribute
     * is absent or no attribute set is given.
     */
    private final static class Type{
        private int gravity;
        private float horizontalSpace = 0.0f;
        private float verticalSpace = 0.0f;
        private boolean isFull = false;

        Type(Context context, AttributeSet attributeSet)
        {
            if(attributeSet ==null)
                return;
            // Attributes are taken from the view's XML first, then from the given default style
            // resource, then from the current field values passed as defaults below.
            TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.WarpLinearLayout, 0, R.style.WarpLinearLayoutDefault);
            gravity = array.getInt(R.styleable.WarpLinearLayout_grivate,gravity);
            // getDimension converts the dimension resource to pixels as a float.
            horizontalSpace = array.getDimension(R.styleable.WarpLinearLayout_horizontal_Space,horizontalSpace);
            verticalSpace = array.getDimension(R.styleable.WarpLinearLayout_vertical_Space,verticalSpace);
            isFull = array.getBoolean(R.styleable.WarpLinearLayout_isFull,isFull);
            // The TypedArray is returned to the system pool here and must not be read after this
            // call.
            array.recycle();
        }
    }

}
