package com.priverix.sportlinked.user.viewmodel

import com.priverix.sportlinked.user.datamodel.UserEntity
import com.priverix.sportlinked.user.helper.UserChildPerspective
import com.priverix.sportlinked.user.logic.User
import io.reactivex.ObservableSource

/**
 * The persons whose teams the user may look at: the user and the children.
 */
object UserChildPerspectiveSource : Function1<User, ObservableSource<UserChildPerspective>> {
    override fun invoke(user: User): ObservableSource<UserChildPerspective> =
        UserChildPerspective.getUserChildPerspectives(user, UserEntity.AccountType.Person)
}
