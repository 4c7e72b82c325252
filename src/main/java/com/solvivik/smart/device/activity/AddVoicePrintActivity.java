/*
 * Hosts the voiceprint enrolment flow as four fragments in a ViewPager: a nickname page followed
 * by three numbered steps. The view model's voice-print state supplies a page index, and each
 * change of that value moves the pager to the matching page.
 */
package com.solvivik.smart.device.activity;

import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseViewPagerAdapter;
import com.solvivik.smart.device.R;
import com.solvivik.smart.device.databinding.ActivityAddVoicePrintBinding;
import com.solvivik.smart.device.fragment.FragmentSetNickname;
import com.solvivik.smart.device.fragment.FragmentStep1;
import com.solvivik.smart.device.fragment.FragmentStep2;
import com.solvivik.smart.device.fragment.FragmentStep3;
import com.solvivik.smart.device.viewmodel.VoicePrintManageModel;

import java.util.ArrayList;
import java.util.List;

public class AddVoicePrintActivity extends BaseActivity<ActivityAddVoicePrintBinding, VoicePrintManageModel> {
    @Override
    public String getToolBarTitle() {
        return getString(R.string.add_voiceprint);
    }

    @Override
    public void init() {
        // List order is page order, so state 0 shows the nickname page and state 3 shows
        // FragmentStep3.
        List<Fragment> fragmentList = new ArrayList<>();
        FragmentSetNickname setNickname = new FragmentSetNickname();
        fragmentList.add(setNickname);
        FragmentStep1 fragmentStep1 = new FragmentStep1();
        fragmentList.add(fragmentStep1);
        FragmentStep2 fragmentStep2 = new FragmentStep2();
        fragmentList.add(fragmentStep2);
        FragmentStep3 fragmentStep3 = new FragmentStep3();
        fragmentList.add(fragmentStep3);

        BaseViewPagerAdapter viewPagerAdapter = new BaseViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        // With the limit equal to the page count, all four fragments stay alive as the pager moves
        // between steps, so entered data is kept.
        binding.viewPager.setOffscreenPageLimit(fragmentList.size());
        binding.viewPager.setAdapter(viewPagerAdapter);

        viewModel.getVoicePrintState().observe(this, this::onStepChanged);
    }

    @Override
    public ActivityAddVoicePrintBinding createBinding(LayoutInflater inflater) {
        return ActivityAddVoicePrintBinding.inflate(inflater);
    }

    private void onStepChanged(Integer step) {
        // The step is used directly as the page index; for example 2 selects FragmentStep2.
        binding.viewPager.setCurrentItem(step);
    }


}
