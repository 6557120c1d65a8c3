/*
 * Binds a team's date, day, name and subtitle into a list item. The person icon shows only for the
 * current user's task, and the warning icon only when showWarningIcon is set.
 */
package com.priverix.sportlinked.program.viewholder

import androidx.core.view.isVisible

import com.priverix.sportlinked.databinding.ListItemTeamOverviewForTaskBinding
import com.priverix.sportlinked.program.TeamOverviewForTaskModel
import com.priverix.sportlinked.util.viewholder.ViewHolder

class TeamOverviewForTaskViewHolder(val binding: ListItemTeamOverviewForTaskBinding) : ViewHolder<TeamOverviewForTaskModel>(binding.root) {

    override fun fillWith(viewModel: TeamOverviewForTaskModel) {
        binding.run {
            textDate.text = viewModel.matchDate
            textDay.text = viewModel.matchDay
            includePersonIconView.imagePersonIcon.isVisible = viewModel.isCurrentUserTask
            includeWarningIconView.imageWarningIcon.isVisible = viewModel.showWarningIcon
            textTitle.text = viewModel.teamName
            textSubtitle.run {
                // An empty subtitle sets isVisible to false, which makes the view gone and frees
                // its space.
                val isVisible = viewModel.subTitle.isNotEmpty()
                this.isVisible = isVisible
                text = viewModel.subTitle
            }
        }
    }
}
