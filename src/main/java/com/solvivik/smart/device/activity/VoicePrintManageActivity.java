/*
 * Manages a list of voiceprints, filled here with five fixed strings and shown through
 * VoicePrintAdapter. Tapping a row's delete icon removes that entry. initView then switches the
 * screen between a list state and an empty state with a central add button. The add button and the
 * title bar's right action both open AddVoicePrintActivity. Clicking the switch row flips the
 * switch, whose change listener does nothing, so the switch state is visual only.
 */
package com.solvivik.smart.device.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.device.R;
import com.solvivik.smart.device.adapter.VoicePrintAdapter;
import com.solvivik.smart.device.databinding.ActivityVoicePrintManageBinding;
import com.solvivik.smart.device.viewmodel.VoicePrintManageModel;

import java.util.ArrayList;
import java.util.List;

public class VoicePrintManageActivity extends BaseActivity<ActivityVoicePrintManageBinding, VoicePrintManageModel> {

    private VoicePrintAdapter adapter = new VoicePrintAdapter();

    /**
     * Backing entries for the list; removals by adapter position are applied here before the
     * adapter is notified.
     */
    private List<String> voicePrints = new ArrayList<>();

    @Override
    public String getToolBarTitle() {
        return getString(R.string.voiceprint_management);
    }

    @Override
    public void init() {
        binding.llSwitch.setOnClickListener(view -> onSwitchClick(view));
        // The change listener is empty, so toggling the switch has no further effect.
        binding.switchController.setOnCheckedChangeListener((compoundButton, isChecked) -> {

        });
        binding.btnAdd.setOnClickListener(view -> onAddClick(view));
        initList();

        // initView runs after initList so that the first visibility state matches the seeded list.
        initView();
    }

    @Override
    public ActivityVoicePrintManageBinding createBinding(LayoutInflater inflater) {
        return ActivityVoicePrintManageBinding.inflate(inflater);
    }

    private void initList() {

        voicePrints.add("测是");
        voicePrints.add("测是2");
        voicePrints.add("测是5");
        voicePrints.add("测是1");
        voicePrints.add("测是3");

        adapter.setList(voicePrints);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter quickAdapter, @NonNull View view, int position) {
                // The child views registered in VoicePrintAdapter are told apart by id.
                if (R.id.ivDelete == view.getId()) {
                    // The position comes from the adapter. notifyItemRemoved updates just that row
                    // instead of rebinding the whole list.
                    voicePrints.remove(position);
                    adapter.notifyItemRemoved(position);
                    // This runs after each removal, so deleting the last entry switches the screen
                    // to the empty state.
                    initView();
                } else if (R.id.ivEdit == view.getId()) {

                }
            }
        });
    }

    private void initView() {
        // With entries, the add action moves to the title bar and btnAdd is hidden. When the list
        // is empty, the title bar is hidden and btnAdd with its descriptions is shown instead.
        if (voicePrints.size() > 0) {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.tvListDes.setVisibility(View.VISIBLE);
            binding.btnAdd.setVisibility(View.GONE);
            binding.tvCloseDes.setVisibility(View.GONE);
            binding.tvAddDes.setVisibility(View.GONE);
            setTitleText(getString(R.string.add_voiceprint));
            setTitleBarVisible(true);
        } else {
            binding.recyclerView.setVisibility(View.GONE);
            binding.tvListDes.setVisibility(View.GONE);
            binding.btnAdd.setVisibility(View.VISIBLE);
            binding.tvCloseDes.setVisibility(View.VISIBLE);
            binding.tvAddDes.setVisibility(View.VISIBLE);
            setTitleBarVisible(false);
        }
    }

    private void onSwitchClick(View view) {
        // Clicking anywhere on the row flips the switch, as if the switch itself were tapped.
        binding.switchController.setChecked(!binding.switchController.isChecked());
    }

    private void onAddClick(View view) {
        startActivity(new Intent(this, AddVoicePrintActivity.class));
    }

    @Override
    public void onRightClick(View view) {
        startActivity(new Intent(this, AddVoicePrintActivity.class));
    }
}
