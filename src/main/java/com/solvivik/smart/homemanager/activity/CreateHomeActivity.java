/*
 * Form for creating a home with a name and an optional location through HomeSettingViewModel. The
 * location row starts with the "unsetting" placeholder; tapping it opens MapMapActivity with
 * request code 400, seeded from the view model's home bean when there is one. A successful result
 * stores the picked coordinates and shows the place name. The save button requires a name and
 * sends the name, coordinates and place name to createHome. When the home-created stream posts
 * true, a success toast is shown and the screen closes.
 */
package com.solvivik.smart.homemanager.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.solvivik.module.homemanager.R;
import com.solvivik.module.homemanager.databinding.ActivityCreateHomeBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.homemanager.viewmodel.HomeSettingViewModel;
import com.solvivik.smart.utils.ToastUtil;

public class CreateHomeActivity extends BaseActivity<ActivityCreateHomeBinding, HomeSettingViewModel> {

    /**
     * Both coordinates stay 0.0 until a location is picked, so a home saved without one is created
     * at 0,0.
     */
    private double longitude;
    private double latitude;

    private void onHomeCreated(Boolean success) {
        if (success) {
            ToastUtil.showErrorRes(R.string.success);
            finish();
        }
    }

    private void openMapPicker(View v) {
        Intent intent = new Intent(this, MapMapActivity.class);
        // With no home bean, the map opens with no starting name or coordinates.
        if (viewModel.getHomeBean() != null) {
            intent.putExtra("name", viewModel.getHomeBean().getGeoName());
            intent.putExtra("lon", viewModel.getHomeBean().getLon());
            intent.putExtra("lat", viewModel.getHomeBean().getLat());
        }
        startActivityForResult(intent, 400);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.create_family);
    }

    @Override
    public void init() {
        setTitleText(getString(R.string.save));
        setTitleBarVisible(true);
        binding.homeLocationView.tvTitle.setText(R.string.family_location);
        binding.homeLocationView.tvSubTitle.setText(R.string.unsetting);
        binding.homeLocationView.getRoot().setOnClickListener(this::openMapPicker);
        viewModel.getHomeCreated().observe(this, this::onHomeCreated);
    }

    @Override
    public ActivityCreateHomeBinding createBinding(LayoutInflater inflater) {
        return ActivityCreateHomeBinding.inflate(inflater);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 400 && resultCode == Activity.RESULT_OK && data != null) {
            // A missing extra gives 0, the same as having no location.
            longitude = data.getDoubleExtra("lon", 0);
            latitude = data.getDoubleExtra("lat", 0);
            binding.homeLocationView.tvSubTitle.setText(data.getStringExtra("name"));
        }
    }

    @Override
    public void onRightClick(View view) {
        // An empty name stops the save with a warning and sends nothing.
        if (TextUtils.isEmpty(binding.etName.getText())) {
            ToastUtil.showWarning(getString(R.string.please_input_home_name));
            return;
        }
        // The row text is also used as the geo name: the placeholder becomes "". A picked place
        // whose name equals the placeholder text would also be sent as "".
        String geoName = TextUtils.equals(getString(R.string.unsetting), binding.homeLocationView.tvSubTitle.getText().toString()) ? "" : binding.homeLocationView.tvSubTitle.getText().toString();
        viewModel.createHome(binding.etName.getText().toString(), longitude, latitude, geoName);
    }
}
