/*
 * loadBook collects the repository's book flow in viewModelScope and copies each emission into
 * book; errors go to catchAndReport and end the collection, and book keeps its last value.
 */
package com.valdarix.fling.ui.audio

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.repository.FlingBookRepo
import com.valdarix.fling.ui.catchAndReport
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The narrator voices of one book and the one the user listens to now.
 */
@HiltViewModel
class SwitchVoiceViewModel @Inject constructor(
    private val flingRepo: FlingBookRepo,
) : ViewModel() {

    /**
     * Holds no value until the first emission.
     */
    val book = MutableLiveData<BookWithBookmark>()

    /**
     * Each call starts another collection; earlier ones keep running.
     */
    fun loadBook(bookId: String) {
        viewModelScope.launch {
            flingRepo.loadBook(bookId)
                .onEach { book.value = it }
                .catchAndReport("SwitchVoiceViewModel.loadBook")
                .collect()
        }
    }
}
