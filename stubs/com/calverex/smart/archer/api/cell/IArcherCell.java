// Stand-in for the vendor device-detail page's cell contract: the page (a host program, not rebuilt)
// creates each plug-in cell, asks whether it shows and hands it its lifecycle.
package com.calverex.smart.archer.api.cell;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.calverex.smart.archer.api.bean.IThingBaseData;

import kotlin.coroutines.Continuation;

public interface IArcherCell {
    View onCreateView(ViewGroup parent);

    IThingBaseData onBindView(View view);

    Object show(Continuation<? super Boolean> $completion);

    void onCreate(Context context);

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
