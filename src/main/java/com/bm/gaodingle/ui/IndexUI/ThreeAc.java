/*
 * Shows a screen whose tv_ca tap posts a BaseEvent with the key "finish" on the default EventBus
 * and then closes itself, so any subscriber that finishes on that key, such as TwoAc, closes too.
 */
package com.bm.gaodingle.ui.IndexUI;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bm.base.BaseActivity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.event.BaseEvent;

import de.greenrobot.event.EventBus;

public  class ThreeAc extends BaseActivity {

    TextView tv_ca;

    public static void launch(Context context){
        Intent intent=new Intent(context,ThreeAc.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_three);
        tv_ca=(TextView)findViewById(R.id.tv_ca);
        tv_ca.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key "finish" is the only field of the event that TwoAc.onMessageEvent
                // checks.
                BaseEvent baseEvent=new BaseEvent(0,0,"finish",null,null);
                EventBus.getDefault().post(baseEvent);
                ThreeAc.this.finish();
            }
        });
    }
}
