/*
 * Developer-tools settings page for choosing the JS engine and the memory-cache mode and for
 * editing a container version, all held in the shared viewModel. onViewCreated first subscribes to
 * the viewModel so its stored values select the matching radio buttons and fill the text field,
 * then wires the radio groups so each selection is written straight back. The container version is
 * saved only on confirm, which then ends the process so the settings apply on the next start.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils
import com.zenlanex.smart.gzlminiapp.ide.R
import kotlin.system.exitProcess

class DToolsSettingFragment : DToolsBaseFragment() {
    private fun addObserver() {

        // Any engine other than the three named ones, NONE included, selects the default button,
        // which the listener maps back to NONE.
        viewModel.getJsEngineType().observe(this) {
            when (it) {
                JSEngineType.QuickJS -> {
                    requireView().findViewById<RadioButton>(R.id.dtools_jsengine_qjs).isChecked =
                        true
                }
                JSEngineType.WrapperV8 -> {
                    requireView().findViewById<RadioButton>(R.id.dtools_jsengine_wrapper_V8).isChecked =
                        true
                }
                JSEngineType.J2V8 -> {
                    requireView().findViewById<RadioButton>(R.id.dtools_jsengine_v8).isChecked =
                        true
                }
                else -> {
                    requireView().findViewById<RadioButton>(R.id.dtools_jsengine_default).isChecked =
                        true
                }
            }
        }

        viewModel.getMemCache().observe(this) {
            // The value is a nullable Boolean: null means no override and selects the default
            // button.
            when (it) {
                true -> {
                    // These observers are attached while the fragment is only created, so values
                    // arrive after the listeners below exist, and each programmatic check fires
                    // its listener, writing the same value back.
                    requireView().findViewById<RadioButton>(R.id.dtools_mem_on).isChecked = true
                }
                false -> {
                    requireView().findViewById<RadioButton>(R.id.dtools_mem_off).isChecked =
                        true
                }
                else -> {
                    requireView().findViewById<RadioButton>(R.id.dtools_mem_default).isChecked =
                        true
                }
            }
        }

        viewModel.getContainerVersion().observe(this) {
            requireView().findViewById<EditText>(R.id.dtools_miniapp_container_version)
                .setText(it)
        }

    }

    @SuppressLint("all")
    override fun onCancel(): Boolean {
        ToastUtils.showToast(R.string.dtools_miniapp_alter_Js_engine_tips)
        return true
    }

    override fun onConfirm(): Boolean {
        // Engine and cache choices were already stored on each check change; only the typed
        // version is saved here.
        viewModel.setContainerVersion(
            requireView().findViewById<EditText>(R.id.dtools_miniapp_container_version).text.toString()
        )
        // 重启app生效，设置可用性
        exitProcess(0)
    }

    override fun createContentView(parent: ViewGroup): View {
        // attachToRoot is false, so attaching the returned view is left to the caller.
        return LayoutInflater.from(context).inflate(R.layout.dtools_layout_setting, parent, false)
    }

    @SuppressLint("all")
    override fun getOkText(): String {
        // Label for the confirm button, meaning "Restart App".
        return "重启App"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addObserver()
        requireView().findViewById<RadioGroup>(R.id.dtools_mem_switch)
            .setOnCheckedChangeListener { radioGroup, index ->
                when (index) {
                    R.id.dtools_mem_off -> {
                        viewModel.setMemCache(false)
                    }
                    R.id.dtools_mem_on -> {
                        viewModel.setMemCache(true)
                    }
                    else -> {
                        viewModel.setMemCache(null)
                    }
                }
            }

        requireView().findViewById<RadioGroup>(R.id.dtools_js_engine)
            .setOnCheckedChangeListener { radioGroup, index ->
                when (index) {
                    R.id.dtools_jsengine_v8 -> {
                        viewModel.setJsEngineType(JSEngineType.J2V8)
                    }
                    R.id.dtools_jsengine_wrapper_V8 -> {
                        viewModel.setJsEngineType(JSEngineType.WrapperV8)
                    }
                    R.id.dtools_jsengine_qjs -> {
                        viewModel.setJsEngineType(JSEngineType.QuickJS)
                    }
                    else -> {
                        viewModel.setJsEngineType(JSEngineType.NONE)
                    }
                }
            }
    }

}
