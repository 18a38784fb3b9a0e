/*
 * Shows the dashboard screen: it inflates the layout through view binding, gets a
 * DashboardViewModel scoped to this fragment, and copies each text value the model publishes into
 * the screen's text view.
 */
package com.alrilix.sbgerpapplication.ui.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.alrilix.sbgerpapplication.databinding.FragmentDashboardBinding
import app.dashboard.DashboardViewModel

class DashboardFragment : Fragment() {

    private lateinit var dashboardViewModel: DashboardViewModel

    private var binding: FragmentDashboardBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View {
        val viewModelProvider = ViewModelProvider(this)
        dashboardViewModel = viewModelProvider.get(DashboardViewModel::class.java)

        binding = FragmentDashboardBinding.inflate(inflater, group, false)

        val fragmentDashboardBinding = binding

        val linearLayout = fragmentDashboardBinding!!.root
        val textView = fragmentDashboardBinding.textDashboard

        val dashboardViewModel = dashboardViewModel
        val viewLifecycleOwner = viewLifecycleOwner

        // Observing with the view's lifecycle owner rather than the fragment's stops updates once
        // the view is destroyed, even while the fragment itself lives on.
        dashboardViewModel.text.observe(viewLifecycleOwner) { textView.text = it }
        return linearLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view tree be freed; a later onCreateView inflates a
        // fresh one.
        binding = null
    }
}
