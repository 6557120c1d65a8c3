/*
 * Bottom sheet for choosing one news item language. It uses the constructor array, or else the
 * parent NewsItemAddEditFragment's array. A pick updates the selected flags on those shared
 * objects in place, so the parent sees the change without a copy being returned. The sheet then
 * closes and signals its dismissal through a fragment result.
 */
package com.priverix.sportlinked.club

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priverix.sportlinked.club.datamodel.NewsItemLanguage
import com.priverix.sportlinked.databinding.NewsItemAddEditLanguageDialogBinding
import com.priverix.sportlinked.match.BaseBottomSheetDialogFragment

class NewsItemAddEditLanguageDialogFragment(private val languages: Array<NewsItemLanguage>? = null) : BaseBottomSheetDialogFragment() {
    private lateinit var binding: NewsItemAddEditLanguageDialogBinding
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: LanguagePickerAdapter


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = NewsItemAddEditLanguageDialogBinding.inflate(inflater, container, false)
        recyclerView = binding.list
        // Re-created by the fragment manager, the sheet has no array of its own and picks from its editor's.
        val languages = languages ?: (requireParentFragment() as NewsItemAddEditFragment).languages

        adapter = LanguagePickerAdapter(languages) { language ->
            for(lang in languages) {
                lang.selected = lang.name == language.name
            }
            dismiss() // Dismiss the bottom sheet dialog fragment
        }

        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter

        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Sent on every dismissal, picked or not, with an empty bundle; listeners must read the
        // selected flags themselves.
        setFragmentResult("keynewsItemLanguageDialogDismissed", bundleOf())
    }
}
