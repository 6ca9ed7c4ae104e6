/*
 * Answers the call kit's team-name questions by passing each team id and account straight to
 * TeamHelper. It keeps no state, so the names shown are always whatever TeamHelper returns at that
 * moment.
 */
package com.example.lanct_unicom_health.ui.activity

import com.netease.nim.avchatkit.model.ITeamDataProvider
import com.netease.nim.uikit.business.team.helper.TeamHelper

/**
 * Team member names for the team call screens, from the UI kit's team data.
 */
class TeamDataProviderImpl : ITeamDataProvider() {
    override fun getDisplayNameWithoutMe(teamId: String, account: String): String {
        return TeamHelper.getDisplayNameWithoutMe(teamId, account)
    }

    override fun getTeamMemberDisplayName(teamId: String, account: String): String {
        return TeamHelper.getTeamMemberDisplayName(teamId, account)
    }
}
