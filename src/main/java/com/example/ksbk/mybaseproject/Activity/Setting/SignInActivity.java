/*
 * Daily sign-in screen. On creation it loads the user's sign-in history into signInData and gives
 * the calendar a selector that marks each date whose yyyy-MM-dd string is in that history's sign
 * list. Pressing submit posts the sign-in; on success it shows the server message, adds today to
 * the list, redraws the calendar and disables the button. Each request shows a loading dialog
 * first and dismisses it in onResponse.
 */
package com.example.ksbk.mybaseproject.Activity.Setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.ksbk.mybaseproject.BaseActivity.BasicActivity;
import com.example.ksbk.mybaseproject.Bean.Setting.SignIn;
import com.example.ksbk.mybaseproject.UI.CalendarView.CalendarView;
import com.example.ksbk.mybaseproject.UI.CalendarView.DateSelectionListener;
import com.example.ksbk.mybaseproject.UI.CalendarView.WeekView;
import com.example.ksbk.mybaseproject.Util.DateUtil;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.example.ksbk.mybaseproject.network.JsonParser;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.util.LoadingDialogUtil;
import com.gartarex.ksbk.baseprojectlib.util.BaseDateUtil;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInActivity extends BasicActivity {

    @BindView(R.id.head_hint)
    TextView headHint;
    @BindView(R.id.data_time)
    TextView dataTime;
    @BindView(R.id.weekview)
    WeekView weekview;
    @BindView(R.id.calendar)
    CalendarView calendar;
    @BindView(R.id.submit)
    Button submit;

    @OnClick({R.id.submit})
    public void onClick() {
        // Dismissed in this request's onResponse below, after the base handling.
        LoadingDialogUtil.show("");
        ApiRequests.authenticatedRequest("user/signIn", context).execute(new ApiRequests.ApiCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    String message = new JSONObject(response).getString("msg");
                    headHint.setText(message);
                    headHint.setVisibility(View.VISIBLE);
                    // Skipped while signInData is null, which is the case until the history
                    // request succeeds.
                    if (signInData != null)
                        signInData.getSignList().add(String.valueOf(BaseDateUtil.currentDate()));
                    // postInvalidate asks for a redraw, so isSelected is consulted again with the
                    // updated list.
                    calendar.postInvalidate();
                    // Disabled so the same sign-in can't be submitted again from this screen.
                    submit.setEnabled(false);
                } catch (JSONException e) {
                    ToastUtil.handleException(e);
                }
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                // Closes the dialog shown at the start of onClick.
                LoadingDialogUtil.dismiss();
            }

            @Override
            public void onFault(String type, String message) {
                super.onFault(type, message);
                // Fault type "108" also disables submit; other fault types leave it enabled so the
                // user can try again.
                if (type.equals("108")) {
                    submit.setEnabled(false);
                }
            }
        });
    }

    /**
     * Null until loadSignDetail succeeds; read by isSelected and by onClick.
     */
    SignIn signInData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
        ButterKnife.bind(this);
        initToolbar(R.string.sign_in, true);
        // The history request is asynchronous, so initCalendar runs before data arrives;
        // isSelected returns false until then, and the redraw in onSuccess updates the marks.
        loadSignDetail();
        initCalendar();
    }

    private void loadSignDetail() {
        LoadingDialogUtil.show("");
        ApiRequests.authenticatedRequest("user/sign_detail", context)
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String response) {
                        signInData = JsonParser.fromJson2(response, SignIn.class);
                        // init runs before the redraw, so whatever it prepares is in place when
                        // isSelected is next called.
                        signInData.init();
                        calendar.postInvalidate();
                    }

                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                        // The progress indicator is dismissed here, whatever the outcome.
                        LoadingDialogUtil.dismiss();
                    }
                });
    }

    private void initCalendar() {
        calendar.setSelectedManager(new DateSelectionListener() {
            @Override
            //是否选中
            public boolean isSelected(int year, int month, int date) {
                if (signInData != null) {
                    // The formatted string must match the entries in the sign list exactly,
                    // including zero-padded month and day, or the date is not marked; today's
                    // entry added in onClick needs the same form.
                    String selectDate = DateUtil.formatDate(year, month, date, "yyyy-MM-dd");
                    if (signInData.getSignList().contains(selectDate)) {//如果已签到
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void onDateSelected(int year, int month, int day) {

            }

            @Override
            public void onDateUnselected(int year, int month, int day) {

            }
        });
    }

}
