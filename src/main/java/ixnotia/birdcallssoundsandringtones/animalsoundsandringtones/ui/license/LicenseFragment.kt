/*
 * Lists the entries of AppConfig.licenses through a LicenseAdapter. It returns to the previous
 * screen from the button, the title or the system back action. The binding is set in onCreateView
 * and read with !! in onViewCreated, so the view must be created before the list is filled.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.license

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import app.config.AppConfig
import app.ui.binding.ListPanelBinding
import app.ui.adlayout.findNavController
import app.ui.adlayout.setClickListener
import license.ui.LicenseAdapter
import license.ui.LicenseBackCallback

class LicenseFragment : Fragment() {

    private var binding: ListPanelBinding? = null


    private lateinit var backPressedCallback: LicenseBackCallback

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_license, container, false)
        binding = ListPanelBinding.bind(view)
        return view
    }


    /**
     * The lazy adapter is created once per fragment instance and outlives view recreation.
     */
    private val adapter by lazy { LicenseAdapter() }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.list.adapter = adapter

        // Replace the adapter's items with the bundled license list
        adapter.items.clear()
        adapter.items.addAll(AppConfig.licenses)
        adapter.notifyDataSetChanged()

        // popBackStack runs only when a NavController is found; otherwise the tap does nothing.
        binding!!.button.setClickListener { findNavController(this)?.popBackStack() }
        binding!!.title.setClickListener { findNavController(this)?.popBackStack() }



        activity?.let {
            // The callback is assigned only while an activity is attached, and registering it with
            // viewLifecycleOwner removes it when the view is destroyed.
            backPressedCallback = LicenseBackCallback(this)
            it.onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        }
    }

}
