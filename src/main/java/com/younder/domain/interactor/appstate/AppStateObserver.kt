package com.younder.domain.interactor.appstate

import rx.Observable
import rx.subjects.BehaviorSubject

/**
 * Whether the app is in the foreground. Each subscriber gets the latest state, then each change.
 */
class AppStateObserver {

    enum class AppState {Foreground, Background}

    private val state = BehaviorSubject.create<AppState>()

    fun observeState(): Observable<AppState> = state

    fun onStateChanged(newState: AppState) {
        state.onNext(newState)
    }
}
