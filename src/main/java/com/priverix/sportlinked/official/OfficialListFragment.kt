/*
 * Gives the list tabs a shared skeleton: subclasses supply load, bind and open, and optionally an
 * add label with its action. initUI sets up a RecyclerView whose adapter reads items directly, and
 * an add button whose visibility follows addLabel. refreshImpl runs the subclass's Single off the
 * main thread and, on success, replaces items and redraws the list.
 */
package com.priverix.sportlinked.official

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priverix.sportlinked.R
import com.priverix.sportlinked.networking.BaseObserver
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * A tab of the official area: a list of rows of two lines, loaded from the server, that open an
 * editor or screen of their own; with an add label, a button below the list opens a new one.
 */
abstract class OfficialListFragment<T> : RefreshableSubFragment() {
    /**
     * Replaced whole by each successful load and never edited in place.
     */
    var items: List<T> = emptyList()

    abstract fun load(context: Context, reread: Boolean): Single<List<T>>

    abstract fun bind(item: T, title: TextView, subtitle: TextView)

    abstract fun open(item: T)

    /**
     * Zero means no add button. Any other value is a string resource id used as the button's text.
     */
    open val addLabel = 0

    open fun add() {}

    override fun getRootLayout() = R.layout.fragment_official_list

    override fun initUI() {
        findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = Adapter()
        }
        findViewById<TextView>(R.id.add).apply {
            visibility = if (addLabel == 0) View.GONE else View.VISIBLE
            if (addLabel != 0) setText(addLabel)
            setOnClickListener { add() }
        }
        super.initUI()
    }

    override fun refreshImpl(reread: Boolean, ctx: Activity) {
        // The request runs on the IO scheduler and its result arrives on the main thread. The
        // subscription goes through autoDisposeConverter, which ties it to the fragment's
        // lifecycle.
        load(ctx, reread)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(autoDisposeConverter<List<T>>())
            .subscribe(object : BaseObserver<List<T>>() {
                override fun getContextForObserver(): Context = ctx

                override fun onBeforeCallback() = doneRefreshing()

                override fun onDone(result: List<T>) {
                    items = result
                    // The list is looked up again here, so the redraw reaches the list view that
                    // exists when the result arrives.
                    findViewById<RecyclerView>(R.id.list).adapter?.notifyDataSetChanged()
                }
            })
    }

    private class Holder(view: View) : RecyclerView.ViewHolder(view)

    private inner class Adapter : RecyclerView.Adapter<Holder>() {
        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            bind(item, holder.itemView.findViewById(android.R.id.text1), holder.itemView.findViewById(android.R.id.text2))
            // The click handler captures the item bound now, so a recycled row opens the item it
            // currently shows.
            holder.itemView.setOnClickListener { open(item) }
        }
    }
}
