/*
 * Shows, for each child perspective of the signed-in user, the teams that person belongs to, with
 * that person's statistics in each of the team's pools. A refresh fetches the user and splits it
 * into child perspectives. For each perspective it loads competition data, then each team's match
 * event statistics and competition data, then each pool's competition data, and flattens
 * everything into a list of UserChildTeamSubElement rows. UserTeamsObserver orders that list into
 * the elements field and calls updateUI. UserTeamsAdapter then regroups the rows into one
 * TeamSection per team under one section per perspective, and binds teams that carry national team
 * data through a separate view holder.
 */
package com.priverix.sportlinked.user;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.Tuple;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.person.logic.PersonNationalTeamData;
import com.priverix.sportlinked.person.viewholder.NationalTeamPersonTeamStatisticsViewHolder;
import com.priverix.sportlinked.person.viewholder.PersonTeamStatisticsViewHolder;
import com.priverix.sportlinked.person.viewmodel.PersonNationalTeamDataViewModel;
import com.priverix.sportlinked.person.viewmodel.PersonPoolStatisticsViewModel;
import com.priverix.sportlinked.person.viewmodel.PersonTeamStatisticsViewModel;
import com.priverix.sportlinked.pool.logic.Pool;
import com.priverix.sportlinked.pool.logic.PoolCompetitionData;
import com.priverix.sportlinked.pool.logic.PoolExtension;
import com.priverix.sportlinked.pool.service.PoolCompetitionDataService;
import com.priverix.sportlinked.team.TeamFragment;
import com.priverix.sportlinked.team.helper.TeamPersonStatisticsWithMax;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.logic.TeamCompetitionData;
import com.priverix.sportlinked.team.logic.TeamMatchEventStatistics;
import com.priverix.sportlinked.team.logic.TeamPersonStatistics;
import com.priverix.sportlinked.team.service.TeamCompetitionDataService;
import com.priverix.sportlinked.team.service.TeamMatchEventStatisticsService;
import com.priverix.sportlinked.user.datamodel.UserEntity;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.logic.User;
import com.priverix.sportlinked.user.logic.UserCompetitionData;
import com.priverix.sportlinked.user.service.UserCompetitionDataService;
import com.priverix.sportlinked.user.service.UserService;
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment;
import com.priverix.sportlinked.util.fragments.ScrollFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;

/**
 * The elements list stays null until UserTeamsObserver stores the first refresh result; the inner
 * adapter reads it from the enclosing instance.
 */
public class UserTeamsFragment extends RefreshableSubFragment implements ScrollFragment {
	public final UserTeamsAdapter teamsAdapter = new UserTeamsAdapter();
	public RecyclerView recyclerView;

	/**
	 * Flat result of the last refresh, with user teams first and guest teams after them.
	 * UserTeamsObserver writes it and notifySectionsChanged regroups it.
	 */
	public List<UserTeamsFragment.UserChildTeamSubElement> elements;
	
	@Override
	public int getRootLayout() {
		return R.layout.fragment_nested_list;
	}

	@Override
	public int getTitle() {
		return R.string.teams_allcaps;
	}

	@Override
	public RecyclerView getScrollRecyclerView() {
		return recyclerView;
	}

	@Override
	public void initUI() {
		// The adapter is attached here, so updateUI does nothing until initUI has run.
		recyclerView = findViewById(R.id.list);
		recyclerView.setNestedScrollingEnabled(false);
		recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
		recyclerView.setAdapter(teamsAdapter);
		recyclerView.addItemDecoration(new StickyHeaderItemDecoration());
		super.initUI();
	}

	@Override
	public String[] refreshFor() {
		return new String[]{ "FINALIZE" };
	}

	@Override
	public void refreshImpl(boolean refresh, Activity activity) {
		// Team, pool and competition requests go through this Retrofit, which follows the refresh
		// flag, while the user itself is always fetched with refresh set to true.
		final Retrofit retrofitCached = HttpApiCallerFactory.entity(activity, refresh);
		// Perspectives are expanded with flatMap, so rows of different perspectives may
		// interleave. toList gathers every row into one list, delivered on the main thread after
		// all requests complete, and autoDisposeConverter scopes the subscription.
		HttpApiCallerFactory.entity(activity, true).create(UserService.class)
				.getUser()
				.flatMapObservable(UserTeamsFragment::getChildPerspectives)
				.<UserTeamsFragment.UserChildTeamSubElement>flatMap(childPerspective -> loadTeamsForPerspective(retrofitCached, childPerspective))
				.toList()
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(autoDisposeConverter())
				.subscribe(new UserTeamsObserver(this, activity));
	}
	
	@Override
	public void updateUI() {
		// Skips regrouping while no adapter is attached yet.
		if(recyclerView.getAdapter() != null) {
			teamsAdapter.notifySectionsChanged();
		}
	}

	public static List<UserTeamsFragment.UserChildTeamSubElement> getElements(UserTeamsFragment fragment) {
		return fragment.elements;
	}

	/**
	 * Only swaps the list reference; UserTeamsObserver sets an empty list and then fills it.
	 */
	public static void setElements(UserTeamsFragment fragment, List<UserTeamsFragment.UserChildTeamSubElement> elements) {
		fragment.elements = elements;
	}

	/**
	 * Emits one team-less row for the perspective, merged with the rows of all its teams.
	 * notifySectionsChanged never opens a section from a team-less row, so a perspective without
	 * teams gets no section.
	 */
	private Observable<UserTeamsFragment.UserChildTeamSubElement> loadTeamsForPerspective(Retrofit retrofitCached, UserChildPerspective childPerspective) {
		return Observable.merge(
				Observable.just(new UserTeamsFragment.UserChildTeamSubElement(childPerspective, null)),
				retrofitCached.create(UserCompetitionDataService.class)
						.getUserCompetitionData(childPerspective.getPersonId(), true).toObservable()
						.flatMap(userCompetitionData -> loadTeams(retrofitCached, childPerspective, userCompetitionData))
		);
	}
	
	/**
	 * Yields no rows when the person has neither own nor guest teams. Own teams come before guest
	 * teams, and concatMap finishes one team before starting the next, so each team's rows stay
	 * together in that order.
	 */
	public final Observable<UserTeamsFragment.UserChildTeamSubElement> loadTeams(Retrofit retrofitCached, UserChildPerspective childPerspective, UserCompetitionData userCompetitionData) {
		if(userCompetitionData.userTeamList.isEmpty() && userCompetitionData.guestTeamsList.isEmpty()) {
			return Observable.empty();
		}
		
		List<Team> allTeams = new ArrayList<>();
		allTeams.addAll(userCompetitionData.userTeamList);
		allTeams.addAll(userCompetitionData.guestTeamsList);
		
		return Observable.<Team>fromIterable(new ArrayList<>(allTeams))
				.concatMap(team -> loadTeamStatistics(retrofitCached, childPerspective, team));
	}

	/**
	 * zip pairs the two responses into a Tuple whose x is the match event statistics and whose y
	 * is the competition data, which is the layout loadTeamElements and createElement read.
	 */
	private Observable<UserTeamsFragment.UserChildTeamSubElement> loadTeamStatistics(Retrofit retrofitCached, UserChildPerspective childPerspective, Team team) {
		return Single.zip(
				retrofitCached.create(TeamMatchEventStatisticsService.class).getTeamMatchEventStatistics(team.publicTeamId),
				retrofitCached.create(TeamCompetitionDataService.class).getTeamCompetitionData(team.publicTeamId),
				Tuple::new
		).toObservable().flatMap(tuple -> loadTeamElements(retrofitCached, childPerspective, team, tuple));
	}
	
	/**
	 * A team in no pool still yields one row, with null pool and null pool data, so it still gets
	 * a section. With pools, one row per pool is emitted after that pool's data arrives, and
	 * flatMap does not keep the pool order.
	 */
	public final Observable<UserTeamsFragment.UserChildTeamSubElement> loadTeamElements(Retrofit retrofitCached, UserChildPerspective childPerspective, Team team, Tuple<TeamMatchEventStatistics, TeamCompetitionData> tuple) {
		if(tuple.y.poolList.isEmpty()) {
			return Observable.just(new UserTeamsFragment.UserChildTeamSubElement(childPerspective, new UserTeamsFragment.TeamSubElement(tuple.y, tuple.x, team, null, null)));
		}
		
		return Observable.fromIterable(new ArrayList<>(tuple.y.poolList))
				.flatMap(pool -> loadPoolData(retrofitCached, tuple, team, childPerspective, pool));
	}
	
	/**
	 * One flat result row: a perspective plus one team in at most one pool, or no team for the
	 * perspective's own placeholder row.
	 */
	public static class UserChildTeamSubElement {
		@NonNull
		public UserChildPerspective userChildPerspective;
		
		@Nullable
		public UserTeamsFragment.TeamSubElement teamSubElement;
		
		public UserChildTeamSubElement(@NonNull UserChildPerspective userChildPerspective, @Nullable UserTeamsFragment.TeamSubElement teamSubElement) {
			this.userChildPerspective = userChildPerspective;
			this.teamSubElement = teamSubElement;
		}
	}
	
	/**
	 * One team paired with at most one of its pools; pool and poolCompetitionData are both null
	 * for a team without pools.
	 */
	public static class TeamSubElement {
		public TeamCompetitionData teamCompetitionData;
		public TeamMatchEventStatistics teamMatchEventStatistics;
		public Team team;
		@Nullable
		public Pool pool;
		public PoolCompetitionData poolCompetitionData;
		
		public TeamSubElement(TeamCompetitionData teamCompetitionData,
		               TeamMatchEventStatistics teamMatchEventStatistics,
		               Team team,
		               @Nullable
		               Pool pool,
		               PoolCompetitionData poolCompetitionData) {
			this.teamCompetitionData = teamCompetitionData;
			this.teamMatchEventStatistics = teamMatchEventStatistics;
			this.team = team;
			this.pool = pool;
			this.poolCompetitionData = poolCompetitionData;
		}
	}
	
	/**
	 * Fetches one pool's competition data and maps it to a single row for this team and pool.
	 */
	public static ObservableSource<UserTeamsFragment.UserChildTeamSubElement> loadPoolData(Retrofit retrofitCached, Tuple<TeamMatchEventStatistics, TeamCompetitionData> tuple, Team team, UserChildPerspective childPerspective, Pool pool) {
		return retrofitCached.create(PoolCompetitionDataService.class).getPoolCompetitionData(pool.poolId).toObservable().map(poolCompetitionData -> createElement(tuple, team, pool, childPerspective, poolCompetitionData));
	}
	
	public static UserTeamsFragment.UserChildTeamSubElement createElement(@NonNull Tuple<TeamMatchEventStatistics, TeamCompetitionData> tuple, Team team, Pool pool, UserChildPerspective childPerspective, PoolCompetitionData poolCompetitionData) {
		return new UserTeamsFragment.UserChildTeamSubElement(childPerspective, new UserTeamsFragment.TeamSubElement(tuple.y, tuple.x, team, pool, poolCompetitionData));
	}
	
	/**
	 * Adapter item for one team under one perspective. It starts with the pool of the row it was
	 * built from and gathers the team's further pools in notifySectionsChanged.
	 */
	public static class TeamSection {
		public TeamCompetitionData teamCompetitionData;
		public TeamMatchEventStatistics matchEventStatistics;
		public Team team;
		public List<Tuple<Pool, PoolCompetitionData>> poolTuples = new ArrayList<>();
		public UserChildPerspective perspective;

		public TeamSection(UserChildPerspective perspective, UserTeamsFragment.TeamSubElement teamSubElement) {
			this.perspective = perspective;
			teamCompetitionData = teamSubElement.teamCompetitionData;
			matchEventStatistics = teamSubElement.teamMatchEventStatistics;
			team = teamSubElement.team;
			// A row for a team without pools leaves poolTuples empty, so no pool statistics are
			// bound for it.
			if(teamSubElement.pool != null) {
				poolTuples.add(new Tuple<>(teamSubElement.pool, teamSubElement.poolCompetitionData));
			}
		}
		
		public static List<Tuple<Pool, PoolCompetitionData>> getSortedPools(TeamSection section) {
			return section.sortPoolsByDate();
		}
		
		/**
		 * Both bind methods iterate pools in the order PoolExtension returns here, not in the
		 * order the rows arrived.
		 */
		public final List<Tuple<Pool, PoolCompetitionData>> sortPoolsByDate() {
			return PoolExtension.sortPoolsByPreviousMatchDateDescendingPersonTeams(poolTuples);
		}
	}

	public class UserTeamsAdapter extends AdvancedRecyclerViewAdapter {
		/**
		 * View type for teams with national team data; every other team uses the base adapter's
		 * default type.
		 */
		private final int USER_ROW_TEAM_TYPE = 1;
		
		public static int getSortOrder(UserChildPerspective perspective) {
			return perspective.sortOrder;
		}
		
		public UserTeamsAdapter() {
			super(false);
		}

		@Override
		public int getContentItemViewType(Object content) {
			UserTeamsFragment.TeamSection section = (UserTeamsFragment.TeamSection)content;
			return resolveViewType(section);
		}

		/**
		 * Only a UserTeam whose personNationalTeamData is set gets the custom type, which is why
		 * bindNationalTeamContent may cast section.team to UserTeam. Guest teams and UserTeams
		 * without that data use the plain holder.
		 */
		public int resolveViewType(UserTeamsFragment.TeamSection section) {
			if(section.team instanceof UserCompetitionData.UserTeam) {
				UserCompetitionData.UserTeam uteam = (UserCompetitionData.UserTeam) section.team;
				if (uteam.personNationalTeamData != null) {
					return USER_ROW_TEAM_TYPE;
				}
			}
			return super.getContentItemViewType(section);
		}
		
		/**
		 * Regroups the flat elements into sections and needs elements to be non-null. The first
		 * row with a team for a perspective opens that perspective's list. A later row with a pool
		 * joins the section of an equal team, and any other row with a team adds a new section.
		 * For example, rows (A, T, P1), (A, T, P2) and (A, U, no pool) give perspective A two
		 * sections: T with P1 and P2, and U.
		 */
		public void notifySectionsChanged() {
			Map<UserChildPerspective, java.util.List<UserTeamsFragment.TeamSection>> map = new HashMap<>();

			for(UserTeamsFragment.UserChildTeamSubElement element : elements) {
				UserChildPerspective perspective = element.userChildPerspective;
				UserTeamsFragment.TeamSubElement sub = element.teamSubElement;
				List<UserTeamsFragment.TeamSection> teamSections = map.get(perspective);
				if(teamSections == null) {
					if(sub != null) {
						teamSections = new ArrayList<>();
						teamSections.add(new UserTeamsFragment.TeamSection(perspective, sub));
						map.put(perspective, teamSections);
					}
				} else {
					// Further pools of an already listed team are added to that team's section item
					boolean mergedTeam = false;
					for(UserTeamsFragment.TeamSection t : teamSections) {
						if(sub != null && sub.pool != null) {
							if(t.team.equals(sub.team)) {
								t.poolTuples.add(new Tuple<>(sub.pool, sub.poolCompetitionData));
								mergedTeam = true;
								break;
							}
						}
					}
					
					if(!mergedTeam && sub != null) {
						teamSections.add(new UserTeamsFragment.TeamSection(perspective, sub));
					}
				}
				
			}
			
			// Perspectives are ordered by ascending sortOrder. With exactly one perspective its
			// section gets a null title and a false third argument; with several, each is titled
			// by getTitle and passes true.
			java.util.List<UserChildPerspective> sortedPerspectives = new ArrayList<>(map.keySet());
            Collections.sort(sortedPerspectives, java.util.Comparator.comparingInt(UserTeamsAdapter::getSortOrder));
			java.util.List<AdapterSection> sections = new ArrayList<>();
			
			for(UserChildPerspective perspective : sortedPerspectives) {
				java.util.List<UserTeamsFragment.TeamSection> teamSections = map.get(perspective);
				if(teamSections != null) {
					sections.add(new AdapterSection(sortedPerspectives.size() == 1 ? null : perspective.getTitle(UserTeamsFragment.this), teamSections, sortedPerspectives.size() != 1));
				}
			}
			
			setSections(sections);
		}

		@Override
		public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object content) {
			// Items of the default view type are created by onCreateContentViewHolder, so the
			// holder is always a PersonTeamStatisticsViewHolder.
			bindTeamContent((PersonTeamStatisticsViewHolder) holder, (UserTeamsFragment.TeamSection)content);
		}

		@Override
		public void onBindCustomContentViewHolder(RecyclerView.ViewHolder holder, Object content) {
			UserTeamsFragment.TeamSection section = (UserTeamsFragment.TeamSection)content;
			bindNationalTeamContent(holder, section);
		}

		@Override
		public int getNoResultsLayout() {
			return R.layout.no_results_teams;
		}

		@Override
		public int getSectionNoResultsLayout() {
			return R.layout.no_results_teams_section;
		}

		@Override
		public PersonTeamStatisticsViewHolder onCreateContentViewHolder(ViewGroup parent) {
			return new PersonTeamStatisticsViewHolder(parent);
		}

		@Override
		public RecyclerView.ViewHolder onCreateCustomContentViewHolder(ViewGroup parent, int viewType) {
			return new NationalTeamPersonTeamStatisticsViewHolder(parent);
		}

		/**
		 * Builds a new view model on every bind and wires the header row to open the team. It adds
		 * the person's statistics for each pool in sorted order, then fills the holder and tells
		 * it whether this is the last item of its section.
		 */
		public void bindTeamContent(PersonTeamStatisticsViewHolder holder, UserTeamsFragment.TeamSection section) {
			final FragmentActivity activity = requireActivity();
			final PersonTeamStatisticsViewModel model = new PersonTeamStatisticsViewModel(section.team, activity, isScrolling());

			holder.itemView
					.findViewById(R.id.header_row)
					.setOnClickListener(view -> openTeam(section, view));
			
			for(Tuple<Pool, PoolCompetitionData> tuple : UserTeamsFragment.TeamSection.getSortedPools(section)) {
				bindPoolStatistics(activity, model, holder, section, tuple);
			}

			holder.fillWith(model, isLastItemInSection(section));
		}

		/**
		 * The national team model takes the place of the team model, and pool statistics go to the
		 * inner team statistics holder of the national team holder.
		 */
		public void bindNationalTeamContent(RecyclerView.ViewHolder holder, UserTeamsFragment.TeamSection section) {
			UserCompetitionData.UserTeam uteam = (UserCompetitionData.UserTeam) section.team;
			PersonNationalTeamData nationalTeamData = uteam.personNationalTeamData;
			if(nationalTeamData != null) {
				PersonNationalTeamDataViewModel model = new PersonNationalTeamDataViewModel(nationalTeamData, section.team, requireActivity(), isScrolling());

				holder.itemView
						.findViewById(R.id.header_row)
						.setOnClickListener(view -> openNationalTeam(section, view));

				for(Tuple<Pool, PoolCompetitionData> tuple : UserTeamsFragment.TeamSection.getSortedPools(section)) {
					bindPoolStatistics(requireActivity(), model, ((NationalTeamPersonTeamStatisticsViewHolder)holder).getPersonTeamStatisticsViewHolder(), section, tuple);
				}

				((NationalTeamPersonTeamStatisticsViewHolder)holder).fillWith(model, isLastItemInSection(section));
			}
		}

		/**
		 * Adds a pool statistics model only for the entry that equals the perspective's person and
		 * whose first statistic value is above zero. A first value of 0, an empty statistic list
		 * or a perspective with no person leaves that pool without statistics.
		 */
		public void bindPoolStatistics(final Activity activity, final PersonTeamStatisticsViewModel statisticsViewModel, PersonTeamStatisticsViewHolder holder, UserTeamsFragment.TeamSection section, Tuple<Pool, PoolCompetitionData> tuple) {
			Pool pool = tuple.x;
			TeamPersonStatisticsWithMax statisticsWithMax = section.matchEventStatistics.getTeamPersonStatisticsForPool(pool);
			for (TeamPersonStatistics stats : statisticsWithMax.getList()) {
				Person forPerson = section.perspective.getPerson();
				if (forPerson != null && forPerson.equals(stats) && !stats.statisticList.isEmpty() && stats.statisticList.get(0).value > 0) {
					statisticsViewModel.addPersonPoolStatisticsViewModel(
							new PersonPoolStatisticsViewModel(stats, statisticsWithMax, section.team, pool,
							tuple.y, activity));
					}
				}
			}

		private void openTeam(UserTeamsFragment.TeamSection section, View v) {
			openFragment(TeamFragment.newInstance(section.team, null));
		}
		
		private void openNationalTeam(UserTeamsFragment.TeamSection section, View v) {
			openFragment(TeamFragment.newInstance(section.team, null));
		}
	}

	/**
	 * Child perspectives are built from the user for the Person account type; refreshImpl expands
	 * each one into team rows.
	 */
	public static ObservableSource<UserChildPerspective> getChildPerspectives(User user) {
		return UserChildPerspective.getUserChildPerspectives(user, UserEntity.AccountType.Person);
	}
}
