/*
 * Links a text field to a display of how many of 140 characters remain. The bind method can draw
 * the starting count from the holder's text, then attaches a CounterTextWatcher, a 140-character
 * length filter and a ClearClickListener. All of these share one CounterHolder.
 */
package com.ixvivo.util;

import android.text.InputFilter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CharCounter {
    public static class CounterHolder {
        String text;
        EditText input;
        private LinearLayout clearButton;

        private boolean needsInitialRender;
        TextView counterView;
        public CounterHolder(boolean needsInitialRender, TextView counterView,String text, EditText input,LinearLayout clearButton) {
            this.needsInitialRender=needsInitialRender;
            this.counterView=counterView;
            this.text = text;
            this.input = input;
            this.clearButton=clearButton;
        }
    }

    public static void bind(CounterHolder holder) {
        if(holder.needsInitialRender){
            holder.needsInitialRender=false;
            // The count is 140 minus the stored text length, so "hello" shows 135. The flag is
            // cleared first, so later binds of the same holder skip this step.
            holder.counterView.setText(140 - holder.text.length() + "");
        }
        holder.input.addTextChangedListener(new CounterTextWatcher(holder));
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(140);
        // setFilters replaces any filters already on the field with this single one.
        holder.input.setFilters(filterArray);
        holder.clearButton.setOnClickListener(new ClearClickListener(holder));
    }

}
