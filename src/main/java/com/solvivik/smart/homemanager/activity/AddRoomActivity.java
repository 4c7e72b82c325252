/*
 * Form for adding a room to the home given by the "home_id" extra. Suggested room names from the
 * view model appear as single-choice tags; choosing one writes its text into the name field. Every
 * change to that field, typed or set in code, is copied to the view model through
 * afterTextChanged, because the activity registers itself as the field's TextWatcher. The save
 * button in the title bar checks that the field is not empty, then asks the view model to add the
 * room. The screen closes when the add-result stream posts.
 */
package com.solvivik.smart.homemanager.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import com.solvivik.module.homemanager.R;
import com.solvivik.module.homemanager.databinding.ActivityAddRoomBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.homemanager.viewmodel.AddRoomViewModel;
import com.solvivik.smart.utils.ToastUtil;
import com.solvivik.smart.view.adapter.TagAdapter;
import com.solvivik.smart.view.tag.FlowTagLayout;

import java.util.List;

public class AddRoomActivity extends BaseActivity<ActivityAddRoomBinding, AddRoomViewModel>  implements TextWatcher {

    /**
     * Set to -1 when the extra is missing.
     */
    private long homeId;

    /**
     * The screen closes on any posted value, true or false.
     */
    private void onRoomAdded(Boolean added) {
        finish();
    }

    /**
     * Only the first selected index is used. Setting etName fires afterTextChanged, so a tapped
     * tag also becomes the room name in the view model.
     */
    private void onTagSelected(TagAdapter adapter, FlowTagLayout parent, List<Integer> selectedList) {
        // An empty selection leaves the name field as it is.
        if (selectedList.size() == 0) {
            return;
        }
        // The cast is needed because the adapter is passed untyped here, so getItem returns
        // Object.
        binding.etName.setText((CharSequence) adapter.getItem(selectedList.get(0)));
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.add_room);
    }

    @Override
    public void init() {
        homeId = getIntent().getLongExtra("home_id", -1);

        // Shows a save label in the title bar; tapping it calls onRightClick.
        setTitleText(getString(R.string.save));
        setTitleBarVisible(true);
        // 输入 监听
        binding.etName.addTextChangedListener(this);

        TagAdapter<String> tagAdapter = new TagAdapter<>(this);
        tagAdapter.setData(viewModel.getDefaultRooms(this));
        binding.tagLayout.setAdapter(tagAdapter);
        // Single-choice mode lets only one suggestion be selected at a time.
        binding.tagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        binding.tagLayout.setOnTagSelectListener((parent, selectedList) -> {
            onTagSelected(tagAdapter, parent, selectedList);
        });
        viewModel.getAddSucceeded().observe(this, this::onRoomAdded);
    }

    @Override
    public ActivityAddRoomBinding createBinding(LayoutInflater inflater) {
        return ActivityAddRoomBinding.inflate(inflater);
    }

    @Override
    public void onRightClick(View view) {
        // addRoom takes only the home id. The name comes from the view model, so this check on
        // the field stands in for it.
        if (TextUtils.isEmpty(binding.etName.getText().toString())) {
            ToastUtil.showErrorRes(R.string.enter_room_name_hint);
            return;
        }
        viewModel.addRoom(homeId);
    }

    /**
     * Only afterTextChanged is used; this method and the next are left empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Keeps the view model's room name equal to the field's current text after each edit.
        viewModel.setRoomName(s.toString());
    }
}
