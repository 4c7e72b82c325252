// Stand-in for the vendor map module's picker screens of the routes "map_location" and "map_geofence"
// (outside code, not in the tree; maps are an outside service). Built on the module's base screen
// MapActivity, whose map is the presenter stand-in's plain frame: it starts at the place it is given
// ("lat"/"lng", with the fence's "address" and "radius" in metres shown below) or else at the phone's
// place, and the user taps the point. Confirm answers the extras it was given with the tapped point
// as "lat" and "lng".
package com.calverex.smart.map.standin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.map.R;
import com.calverex.smart.map.inter.MapInitConfig;
import com.calverex.smart.map.inter.ThingMapLocation;
import com.calverex.smart.map.ui.MapActivity;

import java.util.Locale;

public class MapPickerActivity extends MapActivity {

    private TextView place;
    private View confirm;
    private ThingMapLocation picked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isAutoPositioning = !getIntent().hasExtra("lat");
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.map_picker_bar, mContentLayout, true);
        place = findViewById(R.id.tv_map_place);
        confirm = findViewById(R.id.btn_map_confirm);
        if (getIntent().hasExtra("address")) {
            place.setText(getIntent().getStringExtra("address") + "\n"
                    + getString(R.string.map_geofence_radius, getIntent().getIntExtra("radius", 0)));
        }
        confirm.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtras(getIntent())
                    .putExtra("lat", picked.getLatitude()).putExtra("lng", picked.getLongitude()));
            finish();
        });
    }

    @Override
    public MapInitConfig getMapInitConfig() {
        return super.getMapInitConfig().setLocation(getIntent().getDoubleExtra("lat", 0), getIntent().getDoubleExtra("lng", 0));
    }

    @Override
    public void onMapClick(ThingMapLocation position) {
        picked = position;
        place.setText(String.format(Locale.US, "%.5f, %.5f", position.getLatitude(), position.getLongitude()));
        nextStatus(true);
    }

    @Override
    public void nextStatus(boolean isCanNext) {
        confirm.setEnabled(isCanNext);
    }
}
