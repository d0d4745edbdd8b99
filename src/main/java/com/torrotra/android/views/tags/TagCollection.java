/*
 * Lays tags out in wrapped horizontal rows. Each added view is measured, wrapped in a clickable
 * RelativeLayout with a pill background, and appended to the last row; a new row opens when the
 * tracked remaining width is too small. The first click on a tag overlays an X on it, and a second
 * click on the same tag removes it. Removal pulls tags from following rows upward to fill gaps,
 * drops emptied rows and notifies any set listener with the original view. Row width is taken as
 * 90% of the display, which requires the context to be an Activity.
 */
package com.torrotra.android.views.tags;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TagCollection extends LinearLayout implements View.OnClickListener
{
    /**
     * Receives the view originally passed to addElement, not its wrapper.
     */
    public interface ITagCollectionListener
    {
        void onElementRemove(View removedView);
    }

    /**
     * Child rows in display order; addElement always appends to the last one.
     */
    public ArrayList<LinearLayout> rows = new ArrayList<LinearLayout>();
    /**
     * Width still free on the last row; zero makes the next addElement open a new row.
     */
    public int remainingWidth;
    /**
     * Pixel gap used as the row bottom margin and the wrapper end margin, and deducted once per
     * placed tag.
     */
    public int spacing = 10;
    public ITagCollectionListener listener;
    /**
     * Maps each clickable wrapper to the view it contains.
     */
    public Map<View, View> tagViews = new HashMap<>();
    public View removeButton = null;
    /**
     * Wrapper whose X overlay is currently shown; clicking it again removes the tag.
     */
    public View selectedView = null;

    public TagCollection(Context context)
    {
        super(context);
        remainingWidth = 0;
    }

    public TagCollection(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public TagCollection(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public TagCollection(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void addElement(View element)
    {
        // Measuring before layout makes getMeasuredWidth and getMeasuredHeight usable here.
        element.measure(1000000, 1000000);
        int requiredWidth = element.getMeasuredWidth();

        if (remainingWidth < requiredWidth)
        {
            LinearLayout.LayoutParams rowParameters = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            rowParameters.bottomMargin = spacing;
            LinearLayout row = new LinearLayout(getContext());
            row.setLayoutParams(rowParameters);
            row.setOrientation(HORIZONTAL);
            rows.add(row);
            addView(row);

            // The context is cast to Activity to read display metrics, so a non-Activity context
            // throws ClassCastException.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int screenWidth = displayMetrics.widthPixels;
            remainingWidth = (int) (screenWidth * 0.9); // available width = 90% of the screen
        }

        // Example: on a 1080-pixel-wide display a new row starts at 972, and a 200-pixel tag
        // leaves 972 - 200 - 10 = 762.
        remainingWidth = remainingWidth - requiredWidth;
        remainingWidth = remainingWidth - spacing;
        LinearLayout row = rows.get(rows.size() - 1);

        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        LinearLayout.LayoutParams relativeLayoutParameters = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relativeLayoutParameters.setMarginEnd(spacing);
        relativeLayout.setLayoutParams(relativeLayoutParameters);
        relativeLayout.addView(element);
        // The wrapper, not the element, receives clicks, so onClick gets wrapper views that match
        // the tagViews keys.
        relativeLayout.setOnClickListener(this);
        tagViews.put(relativeLayout, element);

        GradientDrawable backgroundShape = new GradientDrawable();
        // Using half the measured height as the radius gives fully rounded ends.
        backgroundShape.setCornerRadius(element.getMeasuredHeight() / 2);
        backgroundShape.setColor(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorPrimary)));
        element.setBackground(backgroundShape);

        row.addView(relativeLayout);
    }

    @Override
    public void onClick(View view)
    {
        // Clicking the already selected wrapper removes it; any other click selects.
        if (view == selectedView)
        {
            // remove tag
            int rowToRemove = -1;
            for (int i = 0; i < rows.size(); i++)
            {
                if (rows.get(i) == view.getParent())
                {
                    rowToRemove = i;
                    break;
                }
            }

            if (rowToRemove >= 0)
            {
                rows.get(rowToRemove).removeView(view);
            }
            // Reflow: for each row after the changed one, pull its leading tags up into the
            // preceding row while they fit.
            for (int i = rowToRemove + 1; i < rows.size(); i++)
            {
                LinearLayout previousRow = rows.get(i - 1);
                LinearLayout nextRow = rows.get(i);

                while (nextRow.getChildCount() > 0)
                {
                    // This local shadows the field and is recomputed from the previous row's
                    // current width and children on each pass.
                    int remainingWidth = previousRow.getWidth();
                    if (remainingWidth == 0) // view hasn't been measured yet
                    {
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        int screenWidth = displayMetrics.widthPixels;
                        remainingWidth = (int) (screenWidth * 0.9);
                    }

                    for (int childIndex = 0; childIndex < previousRow.getChildCount(); childIndex++)
                    {
                        View element = previousRow.getChildAt(childIndex);
                        int elementWidth = element.getWidth();
                        // Children not yet laid out report zero width, so their measured width is
                        // used instead.
                        if (elementWidth == 0)
                        {
                            elementWidth = element.getMeasuredWidth();
                        }

                        remainingWidth = remainingWidth - (elementWidth + spacing);
                    }

                    remainingWidth = remainingWidth - spacing;

                    // Only the first child moves, which keeps tag order; once it does not fit, the
                    // row is left as is.
                    if (remainingWidth > nextRow.getChildAt(0).getWidth())
                    {
                        View firstElementOfNextRow = nextRow.getChildAt(0);
                        nextRow.removeView(firstElementOfNextRow);
                        previousRow.addView(firstElementOfNextRow);
                    }
                    else
                        break;
                }

                // Emptied rows are removed from both the layout and the rows list.
                if (nextRow.getChildCount() == 0)
                {
                    // the last row is gone, so the next added tag opens a new row
                    if (i == rows.size() - 1)
                    {
                        this.remainingWidth = 0;
                    }
                    removeView(nextRow);
                    rows.remove(nextRow);
                    // the following row has shifted into this index, so process it next
                    i--;
                }
            }

            if (listener != null)
            {
                // The mapping is dropped together with notifying, and the listener gets the
                // original element.
                View tag = tagViews.remove(view);
                listener.onElementRemove(tag);
            }
        }
        else // user clicked on another tag
        {
            // Selecting builds an X label sized to the wrapper and stacks it on top inside the
            // RelativeLayout.
            selectedView = view;

            TextView removeTag = BaseApp.getCoreComponentFactory().createTextView(getContext(), null);
            removeTag.setText("X");
            removeTag.setGravity(Gravity.CENTER);
            removeTag.setPadding(15, 15, 15, 15);
            removeTag.setLayoutParams(new RelativeLayout.LayoutParams(view.getWidth(), view.getHeight()));
            removeTag.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.white)));

            int radius = view.getHeight();
            GradientDrawable backgroundShape = new GradientDrawable();
            backgroundShape.setCornerRadius(radius / 2);
            backgroundShape.setColor(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.dark_gray)).withAlpha(200));
            removeTag.setBackground(backgroundShape);

            if (removeButton != null) // another tag was already selected, so remove the 'X' of the previously selected tag
            {
                RelativeLayout parent = (RelativeLayout) removeButton.getParent();
                parent.removeView(removeButton);
            }

            removeButton = removeTag;
            RelativeLayout relativeLayout = (RelativeLayout) view;
            relativeLayout.addView(removeTag);
        }
    }

    public void setListener(ITagCollectionListener listener)
    {
        this.listener = listener;
    }
}
