/*
 * Shows one author's or voice actor's page. onCreate asks AuthorDiscoverInfoViewModel to load the
 * "authorId" argument. onCreateView then wires the back and follow buttons and a BookTilesAdapter
 * of their books, and observes the view model's author and rewardEarned to fill the views and show
 * a crystal reward dialog. A tile tap reports the opening and navigates to the book, or to the
 * coming-soon screen if the book is marked soon. Likes and follow taps go to the view model.
 */
package com.valdarix.fling.feature.discover.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.valdarix.fling.R
import com.valdarix.fling.feature.discover.vm.AuthorDiscoverInfoViewModel
import com.valdarix.fling.ui.adapter.BookTilesAdapter
import com.valdarix.fling.ui.book.CrystalRewardDialog
import com.valdarix.fling.ui.data.toBookTile
import com.valdarix.fling.utils.AdaptiveSpacingItemDecoration
import com.valdarix.fling.utils.dpToPxInt
import com.valdarix.fling.utils.loadImage
import com.valdarix.fling.utils.navigateSafe
import com.valdarix.fling.utils.showSingle
import dagger.hilt.android.AndroidEntryPoint

/** The page of an author or voice actor (argument "authorId"): who they are, follow, their books. */
@AndroidEntryPoint
class AuthorDiscoverFragment : Hilt_AuthorDiscoverFragment() {

    private val viewModel: AuthorDiscoverInfoViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading runs in onCreate, so it happens once per fragment instance rather than on each
        // view recreation. requireArguments throws if there is no arguments bundle, and a missing
        // "authorId" becomes an empty id.
        viewModel.load(requireArguments().getString("authorId").orEmpty())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_author_discover, container, false)
        val image: ImageView = view.findViewById(R.id.author_image)!!
        val name: TextView = view.findViewById(R.id.author_name)!!
        val role: TextView = view.findViewById(R.id.author_role)!!
        val follow: Button = view.findViewById(R.id.author_follow)!!
        val books: RecyclerView = view.findViewById(R.id.author_books_recycler)!!
        view.findViewById<View>(R.id.author_back)!!.setOnClickListener { findNavController().navigateUp() }

        // The view model's redesign flag picks the tile layout.
        val layout = if (viewModel.isRedesignV1) R.layout.list_item_book_tile_collection_redesign_v1
        else R.layout.list_item_book_tile_collection
        val adapter = BookTilesAdapter(layout).apply {
            // A tile tap first reports the book, then opens either the coming-soon screen or the
            // book screen with "bookId".
            clickListener = { tile ->
                viewModel.reportBookOpened(tile.bookId)
                val destination = if (tile.isSoon) R.id.bookSoonFragment else R.id.nav_book
                navigateSafe(findNavController(), destination, bundleOf("bookId" to tile.bookId))
            }
            likeClickListener = { tile, liked -> viewModel.updateLikeStatus(tile.bookId, liked) }
        }
        // Spaces the author's book tiles 15 dp apart.
        books.addItemDecoration(AdaptiveSpacingItemDecoration(15.dpToPxInt(), false))
        books.adapter = adapter
        follow.setOnClickListener { viewModel.toggleFollow() }

        // A null author is skipped, so the views keep their inflated defaults until data arrives.
        viewModel.author.observe(viewLifecycleOwner) { author ->
            author ?: return@observe
            image.loadImage(author.imageRef)
            name.text = author.name
            role.setText(if (author.isAuthor) R.string.author_screen_role_author else R.string.author_screen_role_actor)
            // The button shows the current follow state; tapping it calls toggleFollow, and the
            // new label appears only after the view model publishes the updated author.
            follow.setText(if (author.followed) R.string.author_screen_button_following else R.string.author_screen_button_follow)
            adapter.submitList(author.books.map { it.toBookTile() })
        }
        viewModel.rewardEarned.observe(viewLifecycleOwner) { reward ->
            reward ?: return@observe
            // The value is cleared before the dialog is shown, which makes the reward one-shot:
            // after view recreation the observer receives null and shows no second dialog.
            viewModel.rewardEarned.value = null
            CrystalRewardDialog.newInstance(reward).showSingle(childFragmentManager, "Reward")
        }
        return view
    }
}
