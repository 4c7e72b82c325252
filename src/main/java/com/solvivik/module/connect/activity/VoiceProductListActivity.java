/*
 * Lists voice products in a two-column grid fed by the view model's category LiveData. Tapping any
 * item sends the user to the Wi-Fi password screen.
 */
package com.solvivik.module.connect.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvivik.module.connect.adapter.VoiceProductAdapter;
import com.solvivik.module.connect.databinding.ActivityVoiceProductListBinding;
import com.solvivik.module.connect.viewmodel.CategoryViewModel;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.view.SpacesItemDecoration;

import java.util.List;

public class VoiceProductListActivity extends BaseActivity<ActivityVoiceProductListBinding, CategoryViewModel> {
    private VoiceProductAdapter voiceProductAdapter = new VoiceProductAdapter();

    private void onProductItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is not used, so every item leads to the same InputConnectPasswordActivity,
        // and this list stays on the back stack beneath it.
        startActivity(new Intent(this, InputConnectPasswordActivity.class));
    }

    private void showProducts(List list) {
        this.voiceProductAdapter.setList(list);
    }

    @Override
    public String getToolBarTitle() {
        // The title comes from the launching intent's "title" extra; without that extra, the value
        // is null.
        return getIntent().getStringExtra("title");
    }

    @Override
    public void init() {
        this.binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        this.binding.recyclerView.addItemDecoration(new SpacesItemDecoration(10, 10));
        this.binding.recyclerView.setAdapter(this.voiceProductAdapter);
        // The observer is attached before loadCategories runs. Each emitted list replaces the
        // adapter's whole content through setList rather than adding to it.
        this.viewModel.getCategoryList().observe(this, list -> showProducts(list));
        this.viewModel.loadCategories();
        this.voiceProductAdapter.setOnItemClickListener((adapter, view, position) -> onProductItemClick(adapter, view, position));
    }

    @Override
    public ActivityVoiceProductListBinding createBinding(LayoutInflater layoutInflater) {
        return ActivityVoiceProductListBinding.inflate(layoutInflater);
    }
}
