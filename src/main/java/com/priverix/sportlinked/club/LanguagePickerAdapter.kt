/*
 * Lists NewsItemLanguage entries in a RecyclerView, one row each, showing the name and a radio
 * button set from the selected flag. A tap on a row passes that language to the owner's callback.
 * The adapter never changes selection or notifies itself, so radio states change only when rows
 * are bound again.
 */
package com.priverix.sportlinked.club

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.priverix.sportlinked.club.datamodel.NewsItemLanguage
import com.priverix.sportlinked.databinding.ItemLanguageBinding

class LanguagePickerAdapter(private val languages: Array<NewsItemLanguage>, private val onLanguageSelected: (NewsItemLanguage) -> Unit) : RecyclerView.Adapter<LanguagePickerAdapter.ViewHolder>() {
    override fun getItemCount() = languages.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(languages[position], onLanguageSelected)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemLanguageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    class ViewHolder(val binding: ItemLanguageBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(language: NewsItemLanguage, onLanguageSelected: (NewsItemLanguage) -> Unit) {
            binding.textLanguageName.text = language.name
            binding.radioButtonLanguage.isChecked = language.selected

            // The listener covers the whole row; rebinding a recycled holder replaces the previous
            // listener with one for the new language.
            itemView.setOnClickListener {
                onLanguageSelected(language)
            }
        }

    }
}
