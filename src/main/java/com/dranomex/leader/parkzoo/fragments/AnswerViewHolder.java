/*
 * Holds the widgets of one answer row and forwards each change on them to an AnswerListener, along
 * with the row's adapter position. One holder class serves several row layouts, so any widget
 * lookup may return null. Listeners are attached only to the widgets a layout contains. The two
 * radio buttons are kept mutually exclusive. A row with both a date and a time picker reports them
 * together through onDateTimeChanged, not separately.
 */
package com.dranomex.leader.parkzoo.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.dranomex.leader.parkzoo.R;
import com.dranomex.leader.parkzoo.utils.DranomexHelper;

import java.util.Calendar;

public class AnswerViewHolder extends RecyclerView.ViewHolder {
    public EditText mEditText;

    public TextView mTextView;
    public View mParentLayout;
    public TextView mQuestionTextView;
    public DatePicker mDatePicker;
    public TimePicker mTimePicker;
    public RadioButton mFirstRadioButton;
    public RadioButton mSecondRadioButton;
    public Boolean mNotifyingEnabled = false;
    public Spinner mSpinner;
    public RatingBar mRatingBar;
    /**
     * May be null, and then radio, click, picker and text events are dropped.
     */
    private AnswerListener mAnswerListener;


    private RecyclerView.Adapter mRecyclerViewAdapter;

    public interface AnswerListener {
        void onRatingChanged(float value, int position, boolean ratingByUser);
        void onAnswerClick(AnswerViewHolder answerViewHolder, int position);
        void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth,
                           int position);
        void onTimeChanged(TimePicker view, int hourOfDay, int minute, int position);
        void onDateTimeChanged(DatePicker datePicker, TimePicker timePicker, int position);
        void beforeTextChanged(CharSequence charSequence, int start, int count, int after,
                               int position);
        void onTextChanged(CharSequence charSequence, int start, int before, int count,
                           int position);
        void afterTextChanged(Editable editable, int position);
        void onSpinnerItemSelected(AdapterView<?> adapterView, View view, int selectedItemPosition,
                                   long selectedId, int position);
        void onCheckChanged(String rbtnText, int position);
    }

    public AnswerViewHolder(View view, AnswerListener answerListener,
                            RecyclerView.Adapter recyclerViewAdapter) {
        super(view);
        mRecyclerViewAdapter = recyclerViewAdapter;
        mAnswerListener = answerListener;
        mEditText = view.findViewById(R.id.editText);
        mTextView = view.findViewById(R.id.email_text_view);
        mParentLayout = view.findViewById(R.id.relativeLayout);
        mRatingBar = view.findViewById(R.id.ratingBar);
        mQuestionTextView = view.findViewById(R.id.questionTextView);
        mDatePicker = view.findViewById(R.id.datePicker);
        mTimePicker = view.findViewById(R.id.timePicker);
        mFirstRadioButton = view.findViewById(R.id.firstRadioButton);
        mSecondRadioButton = view.findViewById(R.id.secondRadioButton);
        mSpinner = view.findViewById(R.id.languageSpinner);
        // Each button's listener sets the other to the opposite state, so the two act as a pair.
        // Trace, with the first button checked while the second is checked: the first fires with
        // true and unchecks the second. The second's listener then fires with false and calls
        // setChecked(true) on the first, which is already checked, so nothing fires. The second's
        // text is reported, then control returns and the first's text is reported. The checked
        // button's text always comes last.
        if (mFirstRadioButton != null && mSecondRadioButton != null) {
            mFirstRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    mSecondRadioButton.setChecked(!isChecked);
                    if (mAnswerListener != null)
                        mAnswerListener.onCheckChanged(compoundButton.getText().toString(), getAdapterPosition());
                }
            });
            mSecondRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    mFirstRadioButton.setChecked(!isChecked);
                    if (mAnswerListener != null)
                        mAnswerListener.onCheckChanged(compoundButton.getText().toString(), getAdapterPosition());
                }
            });
        }
        // Every layout used with this holder must contain R.id.relativeLayout, because this click
        // listener is set on it without a null check.
        mParentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is
                    // being removed or is not yet laid out, and that value is passed on unchanged.
                    if (mAnswerListener != null)
                        mAnswerListener.onAnswerClick(AnswerViewHolder.this, getAdapterPosition());
            }
        });

        // With both pickers present, a change in either one reports both pickers, so the listener
        // can read the full date and time together.
        if (mDatePicker != null && mTimePicker != null) {
            // Blocking descendant focus keeps the pickers' inner fields from taking focus.
            mDatePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
            mTimePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
            mTimePicker.setIs24HourView(true);
            // Pickers start at today's date. Calendar.MONTH is zero-based like DatePicker's month,
            // so March passes 2, and callbacks report monthOfYear the same way.
            Calendar calendar = Calendar.getInstance();
            mDatePicker.init(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                    new DatePicker.OnDateChangedListener() {
                        @Override
                        public void onDateChanged(DatePicker view, int year, int monthOfYear,
                                                  int dayOfMonth) {
                            if (mAnswerListener != null)
                                mAnswerListener.onDateTimeChanged(mDatePicker, mTimePicker,
                                        getAdapterPosition());
                        }
                    });
            mTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                @Override
                public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                    if (mAnswerListener != null)
                        mAnswerListener.onDateTimeChanged(mDatePicker, mTimePicker,
                                getAdapterPosition());
                }
            });
        }
        else {
            // With a single picker, its own values are forwarded directly through onDateChanged or
            // onTimeChanged.
            if (mDatePicker != null) {
                mDatePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
                Calendar calendar = Calendar.getInstance();
                mDatePicker.init(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                        new DatePicker.OnDateChangedListener() {
                            @Override
                            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                if (mAnswerListener != null)
                                    mAnswerListener.onDateChanged(view, year, monthOfYear, dayOfMonth, getAdapterPosition());
                            }
                        });
            }
            if (mTimePicker != null) {
                mTimePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
                mTimePicker.setIs24HourView(true);
                mTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                    @Override
                    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                        if (mAnswerListener != null)
                            mAnswerListener.onTimeChanged(view, hourOfDay, minute, getAdapterPosition());
                    }
                });
            }
        }

        // Text is reported before and during each edit. afterTextChanged is left empty, so
        // AnswerListener.afterTextChanged is not called from this holder.
        if (mEditText != null) {
            mEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                    if (mAnswerListener != null)
                        mAnswerListener.beforeTextChanged(charSequence, start, count, after, getAdapterPosition());
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    if (mAnswerListener != null) {
                        try {
                            // A String snapshot is passed rather than the live CharSequence, and
                            // an exception from the listener is logged here instead of escaping
                            // into the text-change dispatch.
                            mAnswerListener.onTextChanged(charSequence.toString(), start,
                                    before, count, getAdapterPosition());
                        }
                        catch (Exception e) {
                            DranomexHelper.logError("ANSWER_VIEW_HOLDER", "ERROR", e);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
        }

        if (mSpinner != null) {
            // Only selections are forwarded, with both the spinner item position and the row
            // position; clearing the selection is ignored.
            mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int selectedItemPosition, long selectedId) {
                    mAnswerListener.onSpinnerItemSelected(adapterView, view, selectedItemPosition, selectedId, getAdapterPosition());
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }

        if (mRatingBar != null) {
            // fromUser is passed on so the listener can tell a user's drag from a rating set in
            // code, which also fires this callback.
            mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float value, boolean fromUser) {
                    mAnswerListener.onRatingChanged(value, getAdapterPosition(), fromUser);
                }
            });
        }
    }
}
