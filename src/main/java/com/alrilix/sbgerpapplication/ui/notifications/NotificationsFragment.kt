/*
 * Displays a notifications text. It inflates the layout, binds it, and observes the view model's
 * text so the TextView updates through TextViewObserver. The binding is held only between
 * onCreateView and onDestroyView, and the observer is tied to the view's lifecycle so updates stop
 * when the view is destroyed.
 */
package com.alrilix.sbgerpapplication.ui.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.dashboard.TextViewObserver
import com.alrilix.sbgerpapplication.R
import databinding.FragmentNotificationsBinding
import viewmodel.NotificationsViewModel

class NotificationsFragment : Fragment() {


    override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
    ): View? {
    // Scoping to the fragment lets the same view model survive view recreation.
    notificationsViewModel =
    ViewModelProvider(this)[NotificationsViewModel::class.java]
        var root = inflater.inflate(R.layout.fragment_notifications, container, false)

    _binding = FragmentNotificationsBinding.bind(root)

    val textView: TextView = _binding!!.textNotifications
        // viewLifecycleOwner, not the fragment, keeps observers from piling up when the view is
        // rebuilt.
        notificationsViewModel.text.observe(viewLifecycleOwner, TextViewObserver(textView, 1))
    return root
}

    override fun onDestroyView() {
    super.onDestroyView()
    // Releases the views so the destroyed layout is not kept alive.
    _binding = null
}

    private var _binding: FragmentNotificationsBinding? = null

    companion object {
        const val defaultValue = 0
    }
    private lateinit var notificationsViewModel: NotificationsViewModel
    // This property is only valid between onCreateView and
    // onDestroyView.

}
