/*
 * A stateless RxJava Function, fit for flatMap, that turns a User into a stream of
 * UserChildPerspective items by asking the helper for perspectives of account type Person.
 */
package com.priverix.sportlinked.user.viewmodel

import com.priverix.sportlinked.user.datamodel.UserEntity
import com.priverix.sportlinked.user.helper.UserChildPerspective
import com.priverix.sportlinked.user.logic.User
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * The persons whose teams the user may look at: the user and the children.
 */
object UserChildPerspectiveSource : Function<User, ObservableSource<UserChildPerspective>> {
    override fun apply(user: User): ObservableSource<UserChildPerspective> =
        UserChildPerspective.getUserChildPerspectives(user, UserEntity.AccountType.Person)
}
