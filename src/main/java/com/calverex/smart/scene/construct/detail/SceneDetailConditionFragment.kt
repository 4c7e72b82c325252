package com.calverex.smart.scene.construct.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.scene.construct.R
import com.calverex.smart.scene.construct.databinding.SceneDetailConditionFragmentBinding
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.ConditionMatch
import com.calverex.smart.scene.recommend.detail.RecommendConditionAdapter
import kotlinx.coroutines.launch

/** The edited scene's conditions on its detail screen, and the button that adds one. */
class SceneDetailConditionFragment : Fragment() {
    private val viewModel: NormalSceneDetailViewModel by activityViewModels()
    private lateinit var binding: SceneDetailConditionFragmentBinding
    private val adapter = RecommendConditionAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SceneDetailConditionFragmentBinding.inflate(inflater, container, false)
        binding.rvSceneDetailCondition.adapter = adapter
        binding.ivConditionAdd.setOnClickListener { (requireActivity() as SceneDetailActivity).addCondition() }
        binding.tvEmptyCondition.setOnClickListener { (requireActivity() as SceneDetailActivity).addCondition() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch { viewModel.sceneDetail.collect { show(it) } }
    }

    /** The screens that add a condition change the edited scene while this one is hidden. */
    override fun onResume() {
        super.onResume()
        show(viewModel.sceneDetail.value)
    }

    private fun show(scene: NormalScene?) {
        val conditions = scene?.conditions.orEmpty()
        adapter.submitList(conditions.toList())
        binding.tvEmptyCondition.visibility = if (conditions.isEmpty()) View.VISIBLE else View.GONE
        binding.tvConditionTip.visibility = if (conditions.isEmpty()) View.GONE else View.VISIBLE
        binding.tvConditionTip.setText(
            if (ConditionMatch.getByValue(scene?.matchType) == ConditionMatch.MATCH_TYPE_AND) R.string.scene_condition_type_and
            else R.string.scene_condition_type_or
        )
    }
}
