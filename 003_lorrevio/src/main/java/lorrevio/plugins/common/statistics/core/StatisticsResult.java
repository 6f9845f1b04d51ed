package lorrevio.plugins.common.statistics.core;

/**
 * Class that manages the storage of a statistics query result
 */
public class StatisticsResult {

    /**
     * Occurrence count
     */
    private int count = -1;

    /**
     * Sum for average counting
     */
    private int sum = -1;

    /**
     * Average value. Be aware that this is a "projection" value
     *
     * @see #sum
     */
    private int average = -1;

    /**
     * Minimum value found for whatever parameter
     */
    private int min = -1;

    /**
     * Maximum value found for whatever parameter
     */
    private int max = -1;

    /**
     * Date of the oldest entry found, a date-encoded int (YYYYMMDD)
     */
    private int oldestEntry = -1;

    /**
     * Date of the newest entry found, a date-encoded int (YYYYMMDD)
     */
    private int newestEntry = -1;

    /**
     * Statistics entry which is the occurrence that holds the "min" value
     */
    private StatisticEntry minEntry = null;

    /**
     * Statistics entry which is the occurrence that holds the "max" value
     */
    private StatisticEntry maxEntry = null;

    /**
     * Constructor
     *
     * Generates initial values
     */
    public StatisticsResult()
    {
        // The no-argument constructor starts from the sentinel state used by the accumulators, not
        // from the -1 field defaults.
        initialize();
    }

    /**
     * Constructor
     *
     * @param count Occurrence count
     * @param sum Sum for average counting
     * @param average Average value. Be aware that this is a "projection" value
     * @param min Minimum value found for whatever parameter
     * @param max Maximum value found for whatever parameter
     * @param oldestEntry Date of the oldest entry found, a date-encoded int (YYYYMMDD)
     * @param newestEntry Date of the newest entry found, a date-encoded int (YYYYMMDD)
     * @param minEntry Statistics entry which is the occurrence that holds the "min" value
     * @param maxEntry Statistics entry which is the occurrence that holds the "max" value
     *
     * @see #StatisticsResult()
     * @see StatisticEntry
     * @see #count
     * @see #sum
     * @see #average
     * @see #min
     * @see #max
     * @see #oldestEntry
     * @see #newestEntry
     * @see #minEntry
     * @see #maxEntry
     */
    public StatisticsResult(int count, int sum, int average, int min, int max, int oldestEntry, int newestEntry, StatisticEntry minEntry, StatisticEntry maxEntry)
    {
        initialize(count, sum, average, min, max, oldestEntry, newestEntry, minEntry, maxEntry);
    }

    /**
     * Initialization method
     *
     * Generates initial values
     *
     * @see #StatisticsResult(int, int, int, int, int, int, int, StatisticEntry, StatisticEntry)
     */
    public void initialize()
    {
        // These sentinels let the first accumulated value win every comparison. Min and oldest
        // start at Integer.MAX_VALUE, max and newest at -1, and count, sum and average at 0.
        initialize(0, 0, 0, Integer.MAX_VALUE, -1, Integer.MAX_VALUE, -1, null, null);
    }

    /**
     * Initialization method
     *
     * @param count Occurrence count
     * @param sum Sum for average counting
     * @param average Average value. Be aware that this is a "projection" value
     * @param min Minimum value found for whatever parameter
     * @param max Maximum value found for whatever parameter
     * @param oldestEntry Date of the oldest entry found, a date-encoded int (YYYYMMDD)
     * @param newestEntry Date of the newest entry found, a date-encoded int (YYYYMMDD)
     * @param minEntry Statistics entry which is the occurrence that holds the "min" value
     * @param maxEntry Statistics entry which is the occurrence that holds the "max" value
     *
     * @see #StatisticsResult(int, int, int, int, int, int, int, StatisticEntry, StatisticEntry)
     * @see #count
     * @see #sum
     * @see #average
     * @see #min
     * @see #max
     * @see #oldestEntry
     * @see #newestEntry
     * @see #minEntry
     * @see #maxEntry
     */
    public void initialize(int count, int sum, int average, int min, int max, int oldestEntry, int newestEntry, StatisticEntry minEntry, StatisticEntry maxEntry)
    {
        // Every field is overwritten, so one object can be reset and reused for a new query.
        this.count = count;
        this.sum = sum;
        this.average = average;
        this.min = min;
        this.max = max;
        this.oldestEntry = oldestEntry;
        this.newestEntry = newestEntry;
        this.minEntry = minEntry;
        this.maxEntry = maxEntry;
    }

    /**
     * Create method
     *
     * Generates a "default" StatisticsResult object by simply calling the constructor
     *
     * @see StatisticsResult
     * @see #StatisticsResult()
     *
     * @return The fresly generated StatisticsResult object
     */
    public static StatisticsResult createStatisticsResult()
    {
        // Equivalent to the constructor; the result holds the sentinels set by initialize().
        return new StatisticsResult();
    }

    /**
     * Tells whether the given value differs from the initial "unset" values
     *
     * @param parameter value to check
     *
     * @return false if the value is -1 or Integer.MAX_VALUE, true otherwise
     */
    public static boolean isValid(int parameter)
    {
        boolean l_res = true;

        // These are the sentinels set by initialize(), so a min, max or date still at its start
        // value reads as unset. A genuine value of -1 or Integer.MAX_VALUE is also reported as not
        // valid.
        if( (parameter == -1) || (parameter == Integer.MAX_VALUE ) )
            l_res = false;

        return l_res;
    }

    /**
     * Getter
     *
     * @return Returns the average value found
     *
     * @see #average
     */
    public int getAverage()
    {
        // The average is truncated by integer division in the interpreter and stays 0 when nothing
        // was counted.
        return average;
    }

    /**
     * Setter
     *
     * @param average Sets the average value
     *
     * @see #average
     */
    public void setAverage(int average)
    {
        this.average = average;
    }

    /**
     * Getter
     *
     * @return The occurrence count found
     *
     * @see #count
     */
    public int getCount()
    {
        return count;
    }

    /**
     * Setter
     *
     * @param count Sets the occurrence count
     *
     * @see #count
     */
    public void setCount(int count)
    {
        this.count = count;
    }

    /**
     * Increases the occurrence count
     *
     * @see #count
     */
    public void incCount()
    {
        // This is called once per entry or session that is accumulated. After initialize(), count
        // equals the number accumulated.
        count ++;
    }

    /**
     * Getter
     *
     * @return The max value found
     *
     * @see #max
     */
    public int getMax()
    {
        // The max stays at -1 until a larger value is accumulated, so it can be checked with
        // isValid.
        return max;
    }

    /**
     * Setter
     *
     * @param max Sets the max value found
     *
     * @see #max
     */
    public void setMax(int max)
    {
        this.max = max;
    }

    /**
     * Getter
     *
     * @return The min value found
     *
     * @see #min
     */
    public int getMin()
    {
        // The min stays at Integer.MAX_VALUE when nothing was accumulated, so it can be checked
        // with isValid.
        return min;
    }

    /**
     * Setter
     *
     * @param min Sets the min value found
     *
     * @see #min
     */
    public void setMin(int min)
    {
        this.min = min;
    }

    /**
     * Getter
     *
     * @return The date of the newest entry in the statistics
     *
     * @see #newestEntry
     */
    public int getNewestEntry()
    {
        // The newest date stays at -1 when nothing was accumulated.
        return newestEntry;
    }

    /**
     * Setter
     *
     * @param newestEntry Sets the date for the newest entry in the statistics
     *
     * @see #newestEntry
     */
    public void setNewestEntry(int newestEntry)
    {
        this.newestEntry = newestEntry;
    }

    /**
     * Getter
     *
     * @return The date of the oldest entry in the statistics
     *
     * @see #oldestEntry
     */
    public int getOldestEntry()
    {
        // The oldest date stays at Integer.MAX_VALUE when nothing was accumulated.
        return oldestEntry;
    }

    /**
     * Setter
     *
     * @param oldestEntry Sets The date of the oldest entry in the statistics
     *
     * @see #oldestEntry
     */
    public void setOldestEntry(int oldestEntry)
    {
        this.oldestEntry = oldestEntry;
    }

    /**
     * Getter
     *
     * @return The statistics entry that holds the "max" value
     *
     * @see #maxEntry
     * @see StatisticEntry
     */
    public StatisticEntry getMaxEntry()
    {
        // This is null when nothing was accumulated. For session results it is the first entry of
        // the session holding the max.
        return maxEntry;
    }

    /**
     * Setter
     *
     * @param maxEntry Sets the statistics entry that holds the "max" value
     *
     * @see #maxEntry
     * @see StatisticEntry
     */
    public void setMaxEntry(StatisticEntry maxEntry)
    {
        this.maxEntry = maxEntry;
    }

    /**
     * Getter
     *
     * @return The statistics entry that holds the "min" value
     *
     * @see #minEntry
     * @see StatisticEntry
     */
    public StatisticEntry getMinEntry()
    {
        // This is null when nothing was accumulated. For session results it is the first entry of
        // the session holding the min.
        return minEntry;
    }

    /**
     * Setter
     *
     * @param minEntry Sets the statistics entry that holds the "min" value
     *
     * @see #minEntry
     * @see StatisticEntry
     */
    public void setMinEntry(StatisticEntry minEntry)
    {
        this.minEntry = minEntry;
    }

    /**
     * Setter
     *
     * @param sum Sets the sum value
     *
     * @see #sum
     */
    public void setSum(int sum)
    {
        this.sum = sum;
    }

    /**
     * Getter
     *
     * @return Returns the sum value found
     *
     * @see #sum
     */
    public int getSum()
    {
        // The sum is a plain int total of every accumulated value. The average is derived from it
        // by truncating division.
        return sum;
    }
}
