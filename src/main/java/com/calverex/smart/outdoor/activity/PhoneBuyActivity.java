/*
 * Shows a purchase prompt for phone-call or SMS notification credits, picked by the int "key"
 * extra. Each resume and each buy tap reports an event through StatService when that service is
 * found. Buying opens the personal-center phone service with the "url" extra, sets RESULT_OK and
 * finishes. The page also finishes whenever it stops, so it never stays in the back stack.
 */
package com.calverex.smart.outdoor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.outdoor.R;
import com.calverex.smart.outdoor.util.ExposeUtil;
import com.calverex.smart.personalcenter.api.PersonalService;
import com.calverex.smart.statapi.StatService;
import com.calverex.smart.theme.ThingTheme;

/**
 *  phone/msg charge
 */
public class PhoneBuyActivity extends AppCompatActivity {

    /**
     * Also used by PushOperatorActivity as the request code, so its onActivityResult can tell
     * which count to refresh.
     */
    public final static int PHONE_FLAG = 1;

    public final static int SMS_FLAG = 2;

    private ImageView mClose;

    private Button mBtn_buy;

    /**
     * Value of the "key" extra; 0 when absent, which matches neither flag and leaves the layout's
     * default image and text.
     */
    private int mPoint;

    private StatService statService;

    private void initData() {
        // May stay null, so both event calls check it first.
        statService = (StatService) MicroServiceManager.getInstance().findServiceByInterface(StatService.class.getName());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_phone_buy);
        mPoint = getIntent().getIntExtra("key", 0);
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (statService != null){
            // Sent on every resume, not only the first, with a parameter built from mPoint.
            statService.event("thing_lki9f4pkugx1g11wtvaktpmjczpj58pp",ExposeUtil.getAddedServiceParam(mPoint));
        }
    }

    private void initView(){
        mClose = (ImageView) findViewById(R.id.iv_close);
        mBtn_buy = (Button) findViewById(R.id.btn_buy);
        TextView tv_scene_notice_service = (TextView) findViewById(R.id.tv_scene_notice_service);
        ImageView iv_scene_buy_type = (ImageView) findViewById(R.id.iv_scene_buy_type);
        // 1 selects the phone artwork and notice, 2 the SMS ones; any other value changes nothing.
        if (mPoint == PHONE_FLAG){
            iv_scene_buy_type.setBackgroundResource(R.drawable.scene_phone_bg);
            tv_scene_notice_service.setText(getString(R.string.scene_phone_notice_service));
        } else if (mPoint == SMS_FLAG){
            iv_scene_buy_type.setBackgroundResource(R.drawable.scene_note_bg);
            tv_scene_notice_service.setText(getString(R.string.scene_note_notice_service));
        }
        mClose.setColorFilter(ThingTheme.INSTANCE.B1().N8().getN1());
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                onBackPressed();
            }
        });

        mBtn_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (statService != null){
                    statService.event("thing_yymtmbv4xeh15ylz51pyrphp9wqcbmc9",ExposeUtil.getAddedServiceParam(mPoint));
                }
                PersonalService service = (PersonalService) MicroContext.getServiceManager().findServiceByInterface(PersonalService.class.getName());
                String url = getIntent().getStringExtra("url");
                service.gotoPhoneService(PhoneBuyActivity.this, url);
                // Set before finishing so the caller receives RESULT_OK; leaving any other way
                // ends with the default canceled result.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing on stop means that leaving for another page or the home screen closes this
        // prompt, so coming back lands on the caller.
        finish();
    }
}
