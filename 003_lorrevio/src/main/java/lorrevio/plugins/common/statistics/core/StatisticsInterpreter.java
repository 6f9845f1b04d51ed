package lorrevio.plugins.common.statistics.core;

import lorrevio.utils.IPCalendar;
import lorrevio.utils.Pair;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * class that interprets the inner representation of Statistics data to provide
 * methods to extract information depending on different criteria
 */
public class StatisticsInterpreter {
                                    
   /**
    * Filter to get won games
    */
   private static final int FILTER_WONS = 1 << 0;
   
   /**
    * Filter to get lost games
    */
   private static final int FILTER_LOSTS = 1 << 1;
   
   /**
    * Filter to get games drawn
    */
   private static final int FILTER_DRAWS = 1 << 2;
   
   /**
    * Filter to get games played with different levels
    */
   private static final int FILTER_DIFFERENT_LEVELS_PLAYED = 1 << 3;
   
   /**
    * Filter to get entries with a score over a parameter
    */
   private static final int FILTER_SCORE_OVER_PARAMETER = 1 << 4;
   
   /**
    * Filter to get entries with a score under a parameter
    */
   private static final int FILTER_SCORE_UNDER_PARAMETER = 1 << 5;
   
   /**
    * Filter to get entries with a time over a parameter
    */
   private static final int FILTER_TIME_OVER_PARAMETER = 1 << 6;
   
   /**
    * Filter to get entries with a time under a parameter
    */
   private static final int FILTER_TIME_UNDER_PARAMETER = 1 << 7;
   
   /**
    * Filter to get all entries played
    */
   private static final int FILTER_EVERY_GAMES = 1 << 8;
   
   /**
    * Used to filter out entries and return only their time
    */
   private static final int ACTION_ON_TIME = 1 << 0;
   
   /**
    * Used to filter out entries and return only their score
    */
   private static final int ACTION_ON_SCORE = 1 << 1;
   
   /**
    * Used to filter out entries and return only their count
    */
   private static final int ACTION_ON_COUNT = 1 << 2;
   
   /**
    * Used to filter out sessions and return only their count of played games
    */
   private static final int ACTION_ON_SESSION_PLAYED_GAMES = 1 << 4;
   
   /**
    * Used to filter out sessions and return only their count of won games
    */
   private static final int ACTION_ON_SESSION_WON_GAMES = 1 << 5;
   
   /**
    * Used to filter out sessions and return only their count of lost games
    */
   private static final int ACTION_ON_SESSION_LOST_GAMES = 1 << 6;
   
   /**
    * Statistics object to work with
    */
   private Statistics statistics = null;
   
   /**
    * Name of the game which statistics are to be generated
    */
   private String gameName = null;
   
   /**
    * Name of the player which statistics are to be generated
    */
   private String playerName = null;
   
   /**
    * Mode in which entries can be taken into account
    */
   private int mode = 1087;
   
   /**
    * Constructor
    * 
    * @param statistics
    *          Statistics object to be used to generate statistics
    * @param gameName
    *          Name of the game that will be associated to the object. only
    *          entries regarring this game will be taken into account by the
    *          statistics generator
    * @param playerName
    *          Name of the player that will be associated to the object. only
    *          entries regarring this player will be taken into account by the
    *          statistics generator
    * @param mode
    *          only statistics entries that match the given mode are taken into account
    */
   public StatisticsInterpreter(Statistics statistics, String gameName, String playerName, int mode) {
      // The mode is kept as a bit mask. An entry counts when at least one of its mode bits is also
      // set here, so a single bit or several ORed bits both work.
      this.statistics = statistics;
      this.gameName = gameName;
      this.mode = mode;
      this.playerName = playerName;
   }
   
   /**
    * checks wether the given Statistic Entry is valid or not, according to
    * 
    * @param entry
    *          StatisticEntry object concerned by this operation
    * @param filter
    *          Filters (FILTER_*) to take into account
    * @param parameter
    *          different parameter depending on the filter (score, time)
    * 
    * @return true if the given statistic entry matches all filters, false
    *         otherwise
    */
   private boolean isAValidEntry(StatisticEntry entry, int filter, int parameter) {
      // The FILTER_* checks are ANDed: each bit that is set can only reject an entry. A filter of
      // 0 accepts every entry. FILTER_EVERY_GAMES and FILTER_DIFFERENT_LEVELS_PLAYED have no check
      // here, so passing only those bits also accepts every entry.
      if ((filter & FILTER_WONS) != 0) {
         if (!entry.isGameWon()) {
            return false;
         }
      }
      if ((filter & FILTER_LOSTS) != 0) {
         if (!entry.isGameLost()) {
            return false;
         }
      }
      if ((filter & FILTER_DRAWS) != 0) {
         if (!entry.isGameDraw()) {
            return false;
         }
      }
      // "Over" is inclusive and "under" is exclusive, so the two together split the range with no
      // overlap. With parameter 100, a score of 100 passes the over filter and fails the under
      // filter.
      if ((filter & FILTER_SCORE_OVER_PARAMETER) != 0) {
         if (entry.getScore() < parameter) {
            return false;
         }
      }
      if ((filter & FILTER_SCORE_UNDER_PARAMETER) != 0) {
         if (entry.getScore() >= parameter) {
            return false;
         }
      }
      // The score and time filters share the one parameter. Combining a score bit with a time bit
      // compares both values against the same number.
      if ((filter & FILTER_TIME_OVER_PARAMETER) != 0) {
         if (entry.getTime() < parameter) {
            return false;
         }
      }
      if ((filter & FILTER_TIME_UNDER_PARAMETER) != 0) {
         if (entry.getTime() >= parameter) {
            return false;
         }
      }
      return true;
   }
   
   /**
    * Returns the list of statistic entries that match the given parameters
    * 
    * @param levels
    *          filtered levels
    * @param earlierDate
    *          only entries played after this date are taken into account
    * @param latterDate
    *          only entries played before this date are taken into account
    * @param filter
    *          different filters to take into account
    * @param parameter
    *          parameter (score or time, depending on the filter)
    * 
    * @return list of eligible entries
    */
   private ArrayList<Integer> getEligibleEntries(Collection<String> levels, int earlierDate, int latterDate, int filter, int parameter) {
      // The result holds positions in statistics.getEntries(), not the entries themselves. Callers
      // resolve them later against that same list, so the list must not be reordered or shrunk in
      // between.
      ArrayList<Integer> list = new ArrayList<Integer>();
      // When there is no Statistics object, the result is an empty list rather than null.
      if (statistics != null) {
         ArrayList<StatisticEntry> entries = statistics.getEntries();
         int n = entries.size();
         for (int i = 0; i < n; i++) {
            StatisticEntry e = entries.get(i);
            // A null gameName, playerName or levels means no restriction on that field.
            if ((gameName == null) || ((e.getGame().equals(gameName)))) {
               if ((playerName == null) || ((e.getPlayer().equals(playerName)))) {
                  if ((e.getMode() & mode) != 0) {
                     if ((levels == null) || (levels.contains(e.getLevel()))) {
                        int date = e.getDate();
                        // Both date bounds are inclusive. Passing the same date twice selects a
                        // single day.
                        if ((date >= earlierDate) && (date <= latterDate)) {
                           if (isAValidEntry(e, filter, parameter)) {
                              list.add(i);
                           }
                        }
                     }
                  }
               }
            }
         }
      }
      return list;
   }

   /**
    * Return first and last dates between which there are statistics entries for the specific game and player of this statistics interpreter
    * @return (Min,Max) pair where Min and Max are int value encoded as YYYYMMDD
    */
   public Pair<Integer,Integer> getCurrentTimeRangeForGameAndPlayer() {
      // These start values are replaced by the first matching entry. If nothing matches, they come
      // back unchanged with min greater than max, which callers can use to detect an empty range.
      int l_min = 99990101;
      int l_max = 65;
      
      if (statistics != null) {
         ArrayList<StatisticEntry> entries = statistics.getEntries();
         int n = entries.size();
         for (int i = 0; i < n; i++) {
            StatisticEntry e = entries.get(i);
            // Unlike the other queries, this one ignores mode and level and filters only on game
            // and player.
            if ((gameName == null) || ((e.getGame().equals(gameName)))) {
               if ((playerName == null) || ((e.getPlayer().equals(playerName)))) {
                  int date = e.getDate();
                  if(date < l_min)  l_min = date;
                  if(date > l_max)  l_max = date;
               }
            }
         }
      }
      return new Pair<Integer,Integer>(l_min,l_max);
   }
   
   /**
    * update occurrence data of the given statistics result with the given
    * statistic entry and the necessary action
    * 
    * @param e
    *          StatisticEntry object to be analysed
    * @param result
    *          StatisticsResult object to be updated
    * @param action
    *          action to be done on the statitic entry (time, score, count)
    */
   private void adjustResult(StatisticEntry e, StatisticsResult result, int action) {
      // The count and date range are updated before the action is checked. An unknown action
      // therefore still increments count before it throws.
      result.incCount();
      int date = e.getDate();
      // This relies on the result starting with newest at -1 and oldest at Integer.MAX_VALUE, so
      // the first entry sets both dates.
      if (date > result.getNewestEntry()) {
         result.setNewestEntry(date);
      }
      if (date < result.getOldestEntry()) {
         result.setOldestEntry(date);
      }
      // Only ACTION_ON_COUNT, ACTION_ON_TIME and ACTION_ON_SCORE are accepted here. The session
      // actions reach the default branch and throw.
      switch (action) {
         case ACTION_ON_COUNT: {
            break;
         }
         case ACTION_ON_TIME: {
            int time = e.getTime();
            // Min starts at Integer.MAX_VALUE, so the first entry always sets min and minEntry.
            if (time < result.getMin()) {
               result.setMin(time);
               result.setMinEntry(e);
            }
            if (time > result.getMax()) {
               result.setMax(time);
               result.setMaxEntry(e);
            }
            // The sum is a plain int and is added up across every entry in the query.
            result.setSum(result.getSum() + time);
            break;
         }
         case ACTION_ON_SCORE: {
            int score = e.getScore();
            if (score < result.getMin()) {
               result.setMin(score);
               result.setMinEntry(e);
            }
            if (score > result.getMax()) {
               result.setMax(score);
               result.setMaxEntry(e);
            }
            result.setSum(result.getSum() + score);
            break;
         }
         default: {
            throw new RuntimeException();
         }
      }
   }
   
   /**
    * Compute the occurrence data of the given statistics entries according to
    * the given parameter and given action on this entries to be taken into
    * account
    * 
    * @param entries
    *          list of statistics entries to be taken into account
    * @param action
    *          action done on this entries (time, score, count)
    * 
    * @return occurrence analysis of the given entries
    */
   private StatisticsResult computeStats(Collection<Integer> entries, int action) {
      StatisticsResult result = new StatisticsResult();
      if (entries != null) {
         // Indexes are resolved against getStatistics().getEntries(), so they must come from
         // getEligibleEntries on this same interpreter.
         ArrayList<StatisticEntry> array = getStatistics().getEntries();
         for (Integer i : entries) {
            StatisticEntry e = array.get(i);
            adjustResult(e, result, action);
         }
         // The guard avoids a division by zero for an empty selection. In that case the average
         // keeps its initial value of 0.
         if (result.getCount() != 0) {
            // This is integer division and truncates: a sum of 7 over 2 entries gives an average
            // of 3.
            result.setAverage(result.getSum() / result.getCount());
         }
      }
      return result;
   }
   
   /*
    * SESSIONS PART
    */
   
   /**
    * Groups the matching entries played between two given dates into
    * sessions, one session per date
    * 
    * @param earlierDate
    *          the earlier date
    * @param latterDate
    *          the latter date
    * 
    * @return list of list of entries defining different sessions
    */
   public ArrayList<ArrayList<StatisticEntry>> getSessionsList(int earlierDate, int latterDate) {
      // Sessions are exactly calendar days: every entry with the same date int goes into the same
      // list. The lists appear in the order their first entry occurs in the statistics.
      ArrayList<ArrayList<StatisticEntry>> result = new ArrayList<ArrayList<StatisticEntry>>();
      // Unlike getEligibleEntries, there is no null check on statistics here, so a null Statistics
      // throws.
      ArrayList<StatisticEntry> entries = statistics.getEntries();
      int n = entries.size();
      for (int i = 0; i < n; i++) {
         StatisticEntry e = entries.get(i);
         if ((gameName == null) || ((e.getGame().equals(gameName)))) {
            if ((playerName == null) || ((e.getPlayer().equals(playerName)))) {
               // Mode is filtered here but levels are not, so a session holds every level played
               // that day.
               if ((e.getMode() & mode) != 0) {
                  int date = e.getDate();
                  if ((date >= earlierDate) && (date <= latterDate)) {
                     boolean found = false;
                     // This is a linear scan over the existing sessions for each entry, so the
                     // cost grows with entries times distinct days.
                     for (ArrayList<StatisticEntry> list : result) {
                        if (list.get(0).getDate() == e.getDate()) {
                           list.add(e);
                           found = true;
                           break;
                        }
                     }
                     // A new list is created only when it will hold an entry. As a result, no
                     // session list is ever empty, and later code relies on list.get(0).
                     if (!found) {
                        ArrayList<StatisticEntry> nList = new ArrayList<StatisticEntry>();
                        nList.add(e);
                        result.add(nList);
                     }
                  }
               }
            }
         }
      }
      return result;
   }
   
   /**
    * Computes per-session statistics according to the given action
    * 
    * @param sessions
    *          Sessions list to be computed
    * @param action
    *          action done on each session (time, played, won or lost games)
    * 
    * @return statistic results for the sessions
    */
   private StatisticsResult computeSessionStats(ArrayList<ArrayList<StatisticEntry>> sessions, int action) {
      StatisticsResult result = new StatisticsResult();
      // The result describes sessions rather than games: count ends as the number of sessions, and
      // min and max are per-session totals.
      for (ArrayList<StatisticEntry> list : sessions) {
         int acc = 0;
         // ACTION_ON_TIME here sums the times within one session. ACTION_ON_SCORE and
         // ACTION_ON_COUNT are not accepted and throw.
         switch (action) {
            case ACTION_ON_TIME: {
               for (StatisticEntry e : list) {
                  acc += e.getTime();
               }
               break;
            }
            case ACTION_ON_SESSION_PLAYED_GAMES: {
               for (StatisticEntry e : list) {
                  acc++;
               }
               break;
            }
            case ACTION_ON_SESSION_WON_GAMES: {
               for (StatisticEntry e : list) {
                  if(e.isGameWon()){
                     acc++;
                  }
               }
               break;
            }
            case ACTION_ON_SESSION_LOST_GAMES: {
               for (StatisticEntry e : list) {
                  if(e.isGameLost()){
                     acc++;
                  }
               }
               break;
            }
            default: {
               throw new RuntimeException();
            }
         }
         // list.get(0) assumes a non-empty session, as produced by getSessionsList. A hand-built
         // empty session would throw.
         adjustSessionResult(result,list.get(0),acc);
      }
      if (sessions.size() != 0) {
         // The average is per session and truncated: 10 won games over 4 sessions gives 2.
         result.setAverage(result.getSum() / sessions.size());
      }
      return result;
   }

   /**
    * update the given statistics result with the given statistic entry and value
    * @param result
    *       StatisticsResult object to be updated
    * @param first
    *       first entry of the session concerned by the operation
    * @param value
    *       value of the session
    */
   private void adjustSessionResult(StatisticsResult result, StatisticEntry first, int value) {
      result.incCount();
      // Min and max are tracked per session value. minEntry and maxEntry point to the first entry
      // of that session, not to the entry that carried the value.
      if (result.getMin() > value) {
         result.setMin(value);
         result.setMinEntry(first);
      }
      if (result.getMax() < value) {
         result.setMax(value);
         result.setMaxEntry(first);
      }
      int cDate = first.getDate();
      if (result.getOldestEntry() > cDate) {
         result.setOldestEntry(cDate);
      }
      if (result.getNewestEntry() < cDate) {
         result.setNewestEntry(cDate);
      }
      // The sum collects the session values so that computeSessionStats can divide it by the
      // number of sessions.
      result.setSum(result.getSum() + value);
   }

   /**
    * Computes sessions duration
    * 
    * @param sessions
    *          Sessions list to be computed
    * 
    * @return statistic results for sessions duration
    */
   public StatisticsResult computeSessionsDuration(ArrayList<ArrayList<StatisticEntry>> sessions) {
      return computeSessionStats(sessions, ACTION_ON_TIME);
   }

   /**
    * Computes won games per session
    * 
    * @param sessions
    *          Sessions list to be computed
    * 
    * @return statistic results for won games per session
    */
   public StatisticsResult computeSessionsWonGamesStats(ArrayList<ArrayList<StatisticEntry>> sessions) {
      return computeSessionStats(sessions, ACTION_ON_SESSION_WON_GAMES);
   }

   /**
    * Computes lost games per session
    * 
    * @param sessions
    *          Sessions list to be computed
    * 
    * @return statistic results for lost games per session
    */
   public StatisticsResult computeSessionsLostGamesStats(ArrayList<ArrayList<StatisticEntry>> sessions) {
      return computeSessionStats(sessions, ACTION_ON_SESSION_LOST_GAMES);
   }

   /**
    * Computes played games per session
    * 
    * @param sessions
    *          Sessions list to be computed
    * 
    * @return statistic results for played games per session
    */
   public StatisticsResult computeSessionsPlayedGamesStats(ArrayList<ArrayList<StatisticEntry>> sessions) {
      return computeSessionStats(sessions, ACTION_ON_SESSION_PLAYED_GAMES);
   }
   
   /*
    * END OF THE SESSION PART
    */
   
   /**
    * Filters number of played games won within time frame
    * 
    * @param levels
    *          filtered levels
    * @param earlierDate
    *          only entries played after this date are taken into account
    * @param latterDate
    *          only entries played before this date are taken into account
    * 
    * @return number of games won for the eligible levels
    */
   public int computeCountOfWonLevels(Collection<String> levels, int earlierDate, int latterDate) {
      // This counts entries, not distinct levels. The same level won three times counts as 3.
      ArrayList<Integer> list = getEligibleEntries(levels, earlierDate, latterDate, FILTER_WONS, 0);
      return list.size();
   }
   
   /**
    * Filters number of played games lost within time frame
    * 
    * @param levels
    *          filtered levels
    * @param earlierDate
    *          only entries played after this date are taken into account
    * @param latterDate
    *          only entries played before this date are taken into account
    * 
    * @return number of games lost for the eligible levels
    */
   public int computeCountOfLostLevels(Collection<String> levels, int earlierDate, int latterDate) {
      ArrayList<Integer> list = getEligibleEntries(levels, earlierDate, latterDate, FILTER_LOSTS, 0);
      return list.size();
   }
   
   /**
    * Filters number of played games drawn within time frame
    * 
    * @param levels
    *          filtered levels
    * @param earlierDate
    *          only entries played after this date are taken into account
    * @param latterDate
    *          only entries played before this date are taken into account
    * 
    * @return number of games drawn for the eligible levels
    */
   public int computeCountOfDrawLevels(Collection<String> levels, int earlierDate, int latterDate) {
      ArrayList<Integer> list = getEligibleEntries(levels, earlierDate, latterDate, FILTER_DRAWS, 0);
      return list.size();
   }
   
   /**
    * Filters number of played games within time frame
    * 
    * @param levels
    *          filtered levels
    * @param earlierDate
    *          only entries played after this date are taken into account
    * @param latterDate
    *          only entries played before this date are taken into account
    * 
    * @return number of games played for the eligible levels
    */
   public int computeCountOfPartiesPlayed(Collection<String> levels, int earlierDate, int latterDate) {
      // FILTER_EVERY_GAMES has no check in isAValidEntry, so every entry that passes the game,
      // player, mode, level and date filters is counted.
      ArrayList<Integer> list = getEligibleEntries(levels, earlierDate, latterDate, FILTER_EVERY_GAMES, 0);
      return list.size();
   }
   
   /**
    * Filters time given to won the game within a time frame
    * 
    * @param levels
    *          filtered levels
    * @param earlierDate
    *          only entries played after this date are taken into account
    * @param latterDate
    *          only entries played before this date are taken into account
    * 
    * @return statistics results on time for the eligible levels, only if game
    *         was won
    */
   public StatisticsResult computeTimeToWinStats(Collection<String> levels, int earlierDate, int latterDate) {
      ArrayList<Integer> list = getEligibleEntries(levels, earlierDate, latterDate, FILTER_WONS, 0);
      StatisticsResult result = computeStats(list, ACTION_ON_TIME);
      return result;
   }
   
   /**
    * Filters time given to lose the game within a time frame
    * 
    * @param levels
    *          filtered levels
    * @param earlierDate
    *          only entries played after this date are taken into account
    * @param latterDate
    *          only entries played before this date are taken into account
    * 
    * @return statistics results on time for the eligible levels, only if game
    *         was lost
    */
   public StatisticsResult computeTimeToLoseStats(Collection<String> levels, int earlierDate, int latterDate) {
      ArrayList<Integer> list = getEligibleEntries(levels, earlierDate, latterDate, FILTER_LOSTS, 0);
      StatisticsResult result = computeStats(list, ACTION_ON_TIME);
      return result;
   }
   
   /**
    * Filters time given to give up the game within a time frame
    * 
    * @param levels
    *          filtered levels
    * @param earlierDate
    *          only entries played after this date are taken into account
    * @param latterDate
    *          only entries played before this date are taken into account
    * 
    * @return statistics results on time for the eligible levels, only if game
    *         was given up
    */
   public StatisticsResult computeTimeToGiveUpStats(Collection<String> levels, int earlierDate, int latterDate) {
      // Given-up games are the entries reported as draws, so this selects them with FILTER_DRAWS.
      ArrayList<Integer> list = getEligibleEntries(levels, earlierDate, latterDate, FILTER_DRAWS, 0);
      StatisticsResult result = computeStats(list, ACTION_ON_TIME);
      return result;
   }
   
   /**
    * Filters score got within a time frame when game won
    * 
    * @param levels
    *          filtered levels
    * @param earlierDate
    *          only entries played after this date are taken into account
    * @param latterDate
    *          only entries played before this date are taken into account
    * 
    * @return statistics results on score for the eligible levels, only if game
    *         was won
    */
   public StatisticsResult computeScoreWhenWonStats(Collection<String> levels, int earlierDate, int latterDate) {
      ArrayList<Integer> list = getEligibleEntries(levels, earlierDate, latterDate, FILTER_WONS, 0);
      StatisticsResult result = computeStats(list, ACTION_ON_SCORE);
      return result;
   }
   
   /**
    * Filters score got within a time frame when game lost
    * 
    * @param levels
    *          filtered levels
    * @param earlierDate
    *          only entries played after this date are taken into account
    * @param latterDate
    *          only entries played before this date are taken into account
    * 
    * @return statistics results on score for the eligible levels, only if game
    *         was lost
    */
   public StatisticsResult computeScoreWhenLostStats(Collection<String> levels, int earlierDate, int latterDate) {
      ArrayList<Integer> list = getEligibleEntries(levels, earlierDate, latterDate, FILTER_LOSTS, 0);
      StatisticsResult result = computeStats(list, ACTION_ON_SCORE);
      return result;
   }
   
   /**
    * Filters score got within a time frame when game drawn
    * 
    * @param levels
    *          filtered levels
    * @param earlierDate
    *          only entries played after this date are taken into account
    * @param latterDate
    *          only entries played before this date are taken into account
    * 
    * @return statistics results on score for the eligible levels, only if game
    *         was drawn
    */
   public StatisticsResult computeScoreWhenDrawStats(Collection<String> levels, int earlierDate, int latterDate) {
      ArrayList<Integer> list = getEligibleEntries(levels, earlierDate, latterDate, FILTER_DRAWS, 0);
      StatisticsResult result = computeStats(list, ACTION_ON_SCORE);
      return result;
   }
   
   /**
    * Extracts level names of the list of indexes
    * 
    * @param list
    *          list of indexes
    * 
    * @return list of level names
    */
   public ArrayList<String> extractLevelNames(Collection<Integer> list) {
      // Returns null rather than an empty list when there is no Statistics object. The index list
      // must not be null otherwise.
      if (statistics == null) {
         return null;
      }
      ArrayList<String> result = new ArrayList<String>();
      for (Integer i : list) {
         StatisticEntry e = statistics.getEntry(i);
         // Level names are kept once each, in first-seen order. contains() is a linear scan, so
         // the cost grows with the square of the distinct count.
         if (!result.contains(e.getLevel())) {
            result.add(e.getLevel());
         }
      }
      return result;
   }
   
   /**
    * Extracts statistic entry objects from list of indexes
    * 
    * @param list
    *          list of indexes
    * 
    * @return list of statistic entry objects
    */
   public ArrayList<StatisticEntry> extractStatisticEntries(Collection<Integer> list) {
      if (statistics == null) {
         return null;
      }
      // Entries keep the order of the given indexes.
      ArrayList<StatisticEntry> result = new ArrayList<StatisticEntry>(list.size());
      for (Integer i : list) {
         result.add(statistics.getEntry(i));
      }
      return result;
   }
   
   /**
    * Extracts best score and min time for all already won levels
    * 
    * @param levelsNames
    *          filtered levels
    * @param earlierDate
    *          only entries played after this date are taken into account
    * @param latterDate
    *          only entries played before this date are taken into account
    * 
    * @return pair of Map<String,Integer> objects containing best score data
    *         associated with corresponding level name for the first one and min
    *         time to win data associated with corresponding level name for the
    *         second one
    */
   public Pair<Map<String, Integer>, Map<String, Integer>> extractTotalScoreAndTotalTimeOfWonGames(ArrayList<String> levelsNames, int earlierDate, int latterDate) {
      // If statistics is null this returns an empty index list, so the loop below never
      // dereferences it.
      ArrayList<Integer> l_listOfIndexes = getEligibleEntries(levelsNames, earlierDate, latterDate, FILTER_WONS, 0);
      
      Map<String, Integer> l_mapScore = new HashMap<String, Integer>();
      Map<String, Integer> l_mapTime = new HashMap<String, Integer>();
      
      for (Integer i : l_listOfIndexes) {
         StatisticEntry l_se = statistics.getEntry(i);
         
         String l_levelName = l_se.getLevel();
         int l_score = l_se.getScore();
         int l_time = l_se.getTime();
         
         // The score map keeps the highest score per level. Only a strictly greater score replaces
         // the stored one, so ties keep the first value seen.
         if (l_mapScore.containsKey(l_levelName)) {
            if(l_mapScore.get(l_levelName) < l_score) {
               l_mapScore.put(l_levelName, l_score);
            }
         }
         else {
            l_mapScore.put(l_levelName, l_score);
         }
         
         // The time map keeps the lowest winning time per level. Only a strictly smaller time
         // replaces the stored one.
         if (l_mapTime.containsKey(l_levelName)) {
            if(l_mapTime.get(l_levelName) > l_time) {
               l_mapTime.put(l_levelName, l_time);
            }
         }
         else {
            l_mapTime.put(l_levelName, l_time);
         }
      }
      
      return new Pair<Map<String, Integer>, Map<String, Integer>>(l_mapScore, l_mapTime);
   }
   
   /**
    * Returns level names of already won levels in string list until given date
    * 
    * @param earlierDate
    *          only entries played after this date are taken into account
    * @param latterDate
    *          only entries played before this date are taken into account
    * 
    * @return the eligibles levels to be played
    */
   public ArrayList<String> computeStringListOfAlreadyWonLevels(int earlierDate, int latterDate) {
      if (statistics == null) {
         return null;
      }
      // A null levels collection means every level is considered. Names are deduplicated by
      // extractLevelNames.
      ArrayList<Integer> list = getEligibleEntries(null, earlierDate, latterDate, FILTER_WONS, 0);
      ArrayList<String> result = extractLevelNames(list);
      return result;
   }
   
   /**
    * Returns level names of already played levels in string list until given
    * date
    * 
    * @param earlierDate
    *          only entries played after this date are taken into account
    * @param latterDate
    *          only entries played before this date are taken into account
    * 
    * @return the eligibles levels to be played
    */
   public ArrayList<String> computeStringListOfAlreadyPlayedLevels(int earlierDate, int latterDate) {
      if (statistics == null) {
         return null;
      }
      ArrayList<Integer> list = getEligibleEntries(null, earlierDate, latterDate, FILTER_EVERY_GAMES, 0);
      ArrayList<String> result = extractLevelNames(list);
      return result;
   }
   
   /**
    * Returns level names of already won levels where time was over given
    * parameter in string list until given date
    * 
    * @param earlierDate
    *          only entries played after this date are taken into account
    * @param latterDate
    *          only entries played before this date are taken into account
    * @param parameter
    *          time parameter
    * 
    * @return the eligibles levels to be played
    */
   public ArrayList<String> computeStringListOfTimeOverParameterLevels(int earlierDate, int latterDate, int parameter) {
      if (statistics == null) {
         return null;
      }
      // A level appears if any single won entry reached the time, with the bound inclusive. Other,
      // faster wins of that level do not remove it.
      ArrayList<Integer> list = getEligibleEntries(null, earlierDate, latterDate, FILTER_WONS | FILTER_TIME_OVER_PARAMETER, parameter);
      ArrayList<String> result = extractLevelNames(list);
      return result;
   }
   
   /**
    * Returns level names of already won levels where score was over given
    * parameter in string list until given date
    * 
    * @param earlierDate
    *          only entries played after this date are taken into account
    * @param latterDate
    *          only entries played before this date are taken into account
    * @param parameter
    *          score parameter
    * 
    * @return the eligibles levels to be played
    */
   public ArrayList<String> computeStringListOfScoreOverParameterLevels(int earlierDate, int latterDate, int parameter) {
      if (statistics == null) {
         return null;
      }
      ArrayList<Integer> list = getEligibleEntries(null, earlierDate, latterDate, FILTER_WONS | FILTER_SCORE_OVER_PARAMETER, parameter);
      ArrayList<String> result = extractLevelNames(list);
      return result;
   }
   
   /**
    * Computes won entries sorted by best score before given date
    * 
    * @param levels
    *          filtered levels
    * @param earlierDate
    *          only entries played after this date are taken into account
    * @param latterDate
    *          only entries played before this date are taken into account
    * @return list of statistics entries sorted by best score
    */
   public ArrayList<StatisticEntry> computeListOfWonEntriesSortedByBestScoreBefore(Collection<String> levels, int earlierDate, int latterDate) {
      if (statistics == null) {
         return null;
      }
      ArrayList<Integer> indexes = getEligibleEntries(levels, earlierDate, latterDate, StatisticsInterpreter.FILTER_WONS, 0);
      ArrayList<StatisticEntry> entries = extractStatisticEntries(indexes);
      // Sorts from highest to lowest score. Collections.sort is stable, so equal scores stay in
      // statistics order.
      Collections.sort(entries, new Comparator<StatisticEntry>() {
         
         public int compare(StatisticEntry o1, StatisticEntry o2) {
            int s1 = o1.getScore();
            int s2 = o2.getScore();
            return s2 - s1;
         }
      });
      return entries;
   }
   
   /**
    * Computes a distribution of the given entries into different time-slots
    * depending on the parameter, beginning at the latter date and retrieving
    * "amount" results
    * 
    * @param indexes
    *          indexes of statistic entries to be computed
    * @param action
    *          action to be done on these statistics (score, time, count)
    * @param earlierDate
    *          only entries played after this date are taken into account
    * @param latterDate
    *          only entries played before this date are taken into account
    * @param amount
    *          amount of results slots to be returned. will be a day-based
    *          slot-based distribution if amount is less than or equal to 7.
    */
   private LinkedList<StatisticsResult> computeMultipleCounts(Collection<Integer> indexes, int action, int earlierDate, int latterDate, int amount) {
      LinkedList<StatisticsResult> list = new LinkedList<StatisticsResult>();
      // This list is reused for every slot and cleared before each one, which avoids one
      // allocation per slot.
      ArrayList<Integer> tempIndexes = new ArrayList<Integer>(indexes.size());
      // An amount of 0 returns an empty list.
      if (amount != 0) {
         int diff = IPCalendar.getDaysDifference(earlierDate, latterDate);
         // There are never more slots than days covered by the bounds. If both dates are the same
         // day the difference is 0, which gives a single slot.
         if (diff < amount) {
            amount = diff + 1;
         }
         if (amount == 0) {
            amount = 1;
         }
         // A single slot covers all the given indexes, with no further date split.
         if (amount == 1) {
            StatisticsResult result = computeStats(indexes, action);
            list.addFirst(result);
         }
         else if (amount <= 7) {
            Calendar init = IPCalendar.constructCalendar(latterDate);
            // With up to 7 slots, each slot is one day, counting back from latterDate. addFirst
            // puts the oldest day at the head of the list.
            for (int a = 0; a < amount; a++) {
               int date1 = IPCalendar.createIntDate(init);
               tempIndexes.clear();
               // A one-day window: both bounds equal the slot's date.
               getEligibleEntries(tempIndexes, indexes, date1, date1);
               StatisticsResult result = computeStats(tempIndexes, action);
               list.addFirst(result);
               init.add(Calendar.DATE, -1);
            }
         }
         else {
            if(diff<amount) {
               diff=amount;
            }
            // The range is split into amount slots of deltaDays days each. For example, a
            // difference of 30 days with 10 slots gives deltaDays = 3.0.
            float deltaDays = (float) (diff) / amount;
            Calendar init = IPCalendar.constructCalendar(latterDate);
            Calendar cal1 = (Calendar) init.clone();
            Calendar cal2 = (Calendar) init.clone();
            // The first slot runs from latterDate minus deltaDays through latterDate, inclusive.
            cal1.add(Calendar.DATE, -((int) (deltaDays)));
            for (int a = 1; a <= amount; a++) {
               int date1 = IPCalendar.createIntDate(cal1);
               int date2 = IPCalendar.createIntDate(cal2);
               tempIndexes.clear();
               getEligibleEntries(tempIndexes, indexes, date1, date2);
               StatisticsResult result = computeStats(tempIndexes, action);
               // addFirst again leaves the list ordered from the oldest slot to the newest.
               list.addFirst(result);
               cal2 = (Calendar) init.clone();
               // Each following slot ends one day before the previous slot began, so the slots
               // never overlap. With deltaDays 3, the second slot runs from latterDate-6 through
               // latterDate-4, and the first covered latterDate-3 through latterDate. The cast
               // truncates fractional days.
               cal2.add(Calendar.DATE, -((int) (deltaDays * a)) - 1);
               cal1 = (Calendar) init.clone();
               cal1.add(Calendar.DATE, -((int) (deltaDays * (a + 1))));
            }
         }
      }
      return list;
   }
   
   /**
    * Returns the list of indexes that are contained into the given list of
    * indexes and that match the dates constraints
    * 
    * @param result
    *          the eligible entries, must be initialized outside to avoid
    *          useless memory allocations
    * @param indexes
    *          indexes of statistic entries to be computed
    * @param earlierDate
    *          only entries played after this date are taken into account
    * @param latterDate
    *          only entries played before this date are taken into account
    * 
    */
   private void getEligibleEntries(Collection<Integer> result, Collection<Integer> indexes, int earlierDate, int latterDate) {
      // The method appends to result and never clears it, so the caller must clear it between
      // uses. Indexes must come from this interpreter's getEligibleEntries.
      ArrayList<StatisticEntry> entries = statistics.getEntries();
      for (Integer i : indexes) {
         int date = entries.get(i).getDate();
         // Both bounds are inclusive, as in the public filters.
         if ((date >= earlierDate) && (date <= latterDate)) {
            result.add(i);
         }
      }
   }
   
   /**
    * Filters number of won games for different time-slots for a specific
    * criteria within time frame
    * 
    * @param levels
    *          filtered levels
    * @param earlierDate
    *          only entries played after this date are taken into account
    * @param latterDate
    *          only entries played before this date are taken into account
    * @param entries
    *          amount of time-slot taken into account
    * 
    * @return list of statistics data
    */
   public LinkedList<StatisticsResult> computeMultipleWonCounts(Collection<String> levels, int earlierDate, int latterDate, int entries) {
      ArrayList<Integer> list = getEligibleEntries(levels, earlierDate, latterDate, FILTER_WONS, 0);
      // The same bounds that pre-filter the entries also size the slots, so every index falls
      // within some slot range.
      return computeMultipleCounts(list, ACTION_ON_COUNT, earlierDate, latterDate, entries);
   }
   
   /**
    * Filters number of lost games for different time-slots for a specific
    * criteria within time frame
    * 
    * @param levels
    *          filtered levels
    * @param earlierDate
    *          only entries played after this date are taken into account
    * @param latterDate
    *          only entries played before this date are taken into account
    * @param entries
    *          amount of time-slot taken into account
    * 
    * @return list of statistics data
    */
   public LinkedList<StatisticsResult> computeMultipleLostCounts(Collection<String> levels, int earlierDate, int latterDate, int entries) {
      ArrayList<Integer> list = getEligibleEntries(levels, earlierDate, latterDate, FILTER_LOSTS, 0);
      return computeMultipleCounts(list, ACTION_ON_COUNT, earlierDate, latterDate, entries);
   }
   
   /**
    * Filters number of drawn games for different time-slots for a specific
    * criteria within time frame
    * 
    * @param levels
    *          filtered levels
    * @param earlierDate
    *          only entries played after this date are taken into account
    * @param latterDate
    *          only entries played before this date are taken into account
    * @param entries
    *          amount of time-slot taken into account
    * 
    * @return list of statistics data
    */
   public LinkedList<StatisticsResult> computeMultipleDrawCounts(Collection<String> levels, int earlierDate, int latterDate, int entries) {
      ArrayList<Integer> list = getEligibleEntries(levels, earlierDate, latterDate, FILTER_DRAWS, 0);
      return computeMultipleCounts(list, ACTION_ON_COUNT, earlierDate, latterDate, entries);
   }
   
   /**
    * Filters time to win for different time-slots for a specific criteria
    * within time frame
    * 
    * @param levels
    *          filtered levels
    * @param earlierDate
    *          only entries played after this date are taken into account
    * @param latterDate
    *          only entries played before this date are taken into account
    * @param entries
    *          amount of time-slot taken into account
    * 
    * @return list of statistics data
    */
   public LinkedList<StatisticsResult> computeMultipleTimeToWin(Collection<String> levels, int earlierDate, int latterDate, int entries) {
      ArrayList<Integer> list = getEligibleEntries(levels, earlierDate, latterDate, FILTER_WONS, 0);
      return computeMultipleCounts(list, ACTION_ON_TIME, earlierDate, latterDate, entries);
   }
   
   /**
    * Filters time to lose for different time-slots for a specific criteria
    * within time frame
    * 
    * @param levels
    *          filtered levels
    * @param earlierDate
    *          only entries played after this date are taken into account
    * @param latterDate
    *          only entries played before this date are taken into account
    * @param entries
    *          amount of time-slot taken into account
    * 
    * @return list of statistics data
    */
   public LinkedList<StatisticsResult> computeMultipleTimeToLose(Collection<String> levels, int earlierDate, int latterDate, int entries) {
      ArrayList<Integer> list = getEligibleEntries(levels, earlierDate, latterDate, FILTER_LOSTS, 0);
      return computeMultipleCounts(list, ACTION_ON_TIME, earlierDate, latterDate, entries);
   }
   
   /**
    * Filters score when won for different time-slots for a specific criteria
    * within time frame
    * 
    * @param levels
    *          filtered levels
    * @param earlierDate
    *          only entries played after this date are taken into account
    * @param latterDate
    *          only entries played before this date are taken into account
    * @param entries
    *          amount of time-slot taken into account
    * 
    * @return list of statistics data
    */
   public LinkedList<StatisticsResult> computeMultipleScoreWhenWon(Collection<String> levels, int earlierDate, int latterDate, int entries) {
      ArrayList<Integer> list = getEligibleEntries(levels, earlierDate, latterDate, FILTER_WONS, 0);
      return computeMultipleCounts(list, ACTION_ON_SCORE, earlierDate, latterDate, entries);
   }
   
   /**
    * Filters score when lost for different time-slots for a specific criteria
    * within time frame
    * 
    * @param levels
    *          filtered levels
    * @param earlierDate
    *          only entries played after this date are taken into account
    * @param latterDate
    *          only entries played before this date are taken into account
    * @param entries
    *          amount of time-slot taken into account
    * 
    * @return list of statistics data
    */
   public LinkedList<StatisticsResult> computeMultipleScoreWhenLost(Collection<String> levels, int earlierDate, int latterDate, int entries) {
      ArrayList<Integer> list = getEligibleEntries(levels, earlierDate, latterDate, FILTER_LOSTS, 0);
      return computeMultipleCounts(list, ACTION_ON_SCORE, earlierDate, latterDate, entries);
   }
   
   /**
    * Getter for statistics object associated with the interpreter
    * 
    * @return the statistics object associated with the interpreter
    */
   public Statistics getStatistics() {
      return statistics;
   }
}
