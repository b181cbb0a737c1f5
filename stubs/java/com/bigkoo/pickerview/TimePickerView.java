/*
 * Builds its wheels from Android's NumberPicker inside a Dialog window, while the library draws
 * its own wheel views in an overlay on the activity. Whenever any wheel changes, refresh pulls the
 * shown fields back inside the start and end range.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for Android-PickerView 3.x's TimePickerView: a dialog at the bottom of the screen with
 * one wheel per field the type shows (year, month, day, hour, minute, second), kept inside the
 * range. Confirm hands the chosen Date to the listener; cancel closes.
 */
public class TimePickerView {

    private static final int FIELDS = 6;
    private static final int[] CALENDAR_FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    // Lowest and highest value of each field below the year; the day's highest depends on the month.
    private static final int[] LOWEST = {0, 0, 1, 0, 0, 0};
    private static final int[] HIGHEST = {0, 11, 31, 23, 59, 59};

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final Builder mBuilder;
    private final Dialog mDialog;
    private final Wheel[] mWheels = new Wheel[FIELDS];
    // The chosen fields; month is 0-based as in Calendar.
    private final int[] mValues;
    private final int[] mStart;
    private final int[] mEnd;

    private TimePickerView(Builder builder) {
        mBuilder = builder;
        Context context = builder.context;
        mValues = fieldsOf(builder.date != null ? builder.date : Calendar.getInstance());
        mStart = builder.startDate != null ? fieldsOf(builder.startDate) : new int[]{1900, 0, 1, 0, 0, 0};
        mEnd = builder.endDate != null ? fieldsOf(builder.endDate) : new int[]{2100, 11, 31, 23, 59, 59};

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = button(context, "取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        TextView confirm = button(context, "确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
            }
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < FIELDS; i++) {
            if (!builder.type[i]) {
                continue;
            }
            final int field = i;
            Wheel wheel = new Wheel(context, builder.dividerColor);
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // The content size reaches the wheel text only from Android 10, where NumberPicker
            // gained setTextSize. Older versions keep the platform size, unlike the library, which
            // applies the size on every version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.contentSize,
                        context.getResources().getDisplayMetrics()));
            }
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    mValues[field] = newVal;
                    refresh();
                }
            });
            mWheels[i] = wheel;
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            if (builder.centerLabel && builder.labels != null) {
                TextView label = new TextView(context);
                label.setText(builder.labels[i]);
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.contentSize);
                wheels.addView(label, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        refresh();

        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The mask colour's alpha dims what lies behind.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Only the mask colour's alpha takes effect, since the window dims behind in black; the
        // library instead paints the given colour itself over the screen.
        window.setDimAmount(Color.alpha(builder.backgroundColor) / 255f);
    }

    public void show() {
        mDialog.show();
    }

    private void returnData() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        for (int i = 0; i < FIELDS; i++) {
            calendar.set(CALENDAR_FIELDS[i], mValues[i]);
        }
        mDialog.dismiss();
        // show() was given no view, so none is passed on.
        mBuilder.listener.onTimeSelect(calendar.getTime(), null);
    }

    /**
     * Clamps each field, from the year down, into the range left by the fields above it, and
     * gives each shown wheel its bounds and value.
     */
    private void refresh() {
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < FIELDS; i++) {
            int highest = i == 2 ? daysInMonth(mValues[0], mValues[1]) : HIGHEST[i];
            int min = atStart ? mStart[i] : LOWEST[i];
            int max = atEnd ? mEnd[i] : highest;
            mValues[i] = Math.max(min, Math.min(max, mValues[i]));
            atStart = atStart && mValues[i] == mStart[i];
            atEnd = atEnd && mValues[i] == mEnd[i];
            if (mWheels[i] != null) {
                String[] shown = new String[max - min + 1];
                for (int n = min; n <= max; n++) {
                    shown[n - min] = text(i, n);
                }
                mWheels[i].show(min, max, mValues[i], shown);
            }
        }
    }

    private String text(int field, int value) {
        int number = field == 1 ? value + 1 : value;
        String text = field >= 3 && number < 10 ? "0" + number : String.valueOf(number);
        if (!mBuilder.centerLabel && mBuilder.labels != null) {
            text += mBuilder.labels[field];
        }
        return text;
    }

    private static int daysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** The fields as the given calendar shows them in its own time zone. */
    private static int[] fieldsOf(Calendar calendar) {
        int[] fields = new int[FIELDS];
        for (int i = 0; i < FIELDS; i++) {
            fields[i] = calendar.get(CALENDAR_FIELDS[i]);
        }
        return fields;
    }

    private static TextView button(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(Color.rgb(0x05, 0x7d, 0xff));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    /** A NumberPicker whose selection lines are drawn in the divider colour. */
    private static class Wheel extends NumberPicker {

        private final Paint mDividerPaint = new Paint();
        private final float mHalfGap;

        Wheel(Context context, int dividerColor) {
            super(context);
            mDividerPaint.setColor(dividerColor);
            mDividerPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
            // NumberPicker keeps its selection lines 48dp apart.
            mHalfGap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
            // Below Android 10 the platform's own selection divider stays visible under the lines
            // onDraw adds.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                setSelectionDividerHeight(0);
            }
        }

        void show(int min, int max, int value, String[] shown) {
            // The displayed values must be cleared before the bounds change.
            setDisplayedValues(null);
            setMinValue(min);
            setMaxValue(max);
            setDisplayedValues(shown);
            setValue(value);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            float middle = getHeight() / 2f;
            canvas.drawLine(0, middle - mHalfGap, getWidth(), middle - mHalfGap, mDividerPaint);
            canvas.drawLine(0, middle + mHalfGap, getWidth(), middle + mHalfGap, mDividerPaint);
        }
    }

    public static class Builder {

        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, false, false, false};
        private String[] labels;
        private boolean centerLabel = true;
        private int dividerColor = Color.LTGRAY;
        private int contentSize = 18;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private int backgroundColor = 0x66000000;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hour, minute and second are shown. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String labelYear, String labelMonth, String labelDay,
                                String labelHours, String labelMins, String labelSeconds) {
            this.labels = new String[]{labelYear, labelMonth, labelDay, labelHours, labelMins, labelSeconds};
            return this;
        }

        /** true: each label stands once beside its wheel; false: it follows every value. */
        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        /** Text size of the wheels in sp. */
        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /** Colour of the mask over the screen behind the picker. */
        public Builder setBackgroundId(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /** The picker shows in its own dialog window here, so it needs no parent view. */
        public Builder setDecorView(ViewGroup decorView) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
