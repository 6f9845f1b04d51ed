package lorrevio.plugins;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * The base chain of responsibility element. Allows to take token to force plugin to produce some results. The main aim
 * is to force plugin to use some resource. A non-accepted token will be carry trought the chain of plugin.
 */
public class ChainOfResponsibilityElement
{
    /**
     * The flag that indicates if the plugin is activated or not. If the plugin is not activated, the message is not
     * handled and transferred directly to other plugins.
     */
    private boolean activated = true;

    /**
     * The tokens that the chain element can receive.
     */
    private Map<String, Integer> acceptedTokens = new HashMap<String, Integer>();

    /**
     * The tokens that the chain element emit.
     */
    private LinkedList<String> emitedTokens = new LinkedList<String>();

    /**
     * Constructor.
     */
    public ChainOfResponsibilityElement()
    {
    }

    /**
     * Handle a token.
     *
     * @param token token to handle
     */
    public final void handleToken(final String token)
    {
        // If the token have been created by the plugin, free it.
        if (this.emitedTokens.contains(token))
        {
            // Removes one occurrence only, so a token emitted twice must come back twice before
            // both are freed.
            this.emitedTokens.remove(token);
            // A returning emitted token is never forwarded again, so the chain stops here.
            this.onTokenPublished(token);
        }
        else
        {
            // If this plugin is not activated: only forward.
            if (!this.isActivated())
            {
                // An inactive element neither counts nor handles the token, but the chain still
                // continues.
                this.forwardToken(token);
                return;
            }

            // Else, handle the token.
            Integer count = this.acceptedTokens.get(token);

            // Tokens not registered through addAcceptedToken pass straight on.
            if (count == null)
            {
                this.forwardToken(token);
            }
            else
            {
                // The count passed is the number of successful handles so far, starting at 0; it
                // rises only when this returns true.
                if (!this.onTokenHandled(token, count))
                {
                    // If the handle fails.

                    this.forwardToken(token);
                }
                else
                {
                    // Increment the counter.
                    this.acceptedTokens.put(token, count + 1);
                }
            }
        }
    }

    /**
     * Send the token to the next element in the chain if there is one.
     *
     * @param token the token
     */
    private final void forwardToken(final String token)
    {
        // Send the messenge to the next plugin.
        ChainOfResponsibilityElement next = PluginManager.getInstance().getNextInChainOfResponsibility(this);

        if (next != null)
        {
            // Recurses down the chain, so a long chain of forwards uses one stack frame per
            // element.
            next.handleToken(token);
        }
    }

    /**
     * Event method. Called when a token is accepted to be handled. The handled token is automatically count.
     *
     * @param token token accepted
     * @param count number of times the token was accepted
     * @return true if and only if the token was handled by the plugin
     */
    protected boolean onTokenHandled(final String token, final int count)
    {
        // By default nothing is taken, so every accepted token is forwarded.
        return false;
    }

    /**
     * Free a token. Release the resource and notify plugin.
     *
     * @param token token to free
     */
    public final void freeToken(final String token)
    {
        // Undoes one successful handle; each free must match an earlier true from onTokenHandled.
        Integer count = this.acceptedTokens.get(token);

        if (count == null)
        {
            // Thrown for tokens never registered with addAcceptedToken.
            throw new RuntimeException("unexisting token: " + token);
        }

        if (count <= 0)
        {
            // Thrown when the count is already 0, keeping the count from going negative.
            throw new RuntimeException("token not taken: " + token);
        }

        // Decrement the count of the token.
        this.acceptedTokens.put(token, count - 1);

        // Forward the token.
        this.forwardToken(token);
    }

    /**
     * Emit a token. Used when the plugin actually use a resource, usually in {@link #onTokenHandled(String, int)}.
     *
     * @param token the token to emit
     */
    protected final void emitToken(final String token)
    {
        // Emit the token: add it and forward it.
        this.emitedTokens.add(token);
        // Forwarded from this element, so the token reaches the elements after it and returns here
        // only if the chain leads back.
        this.forwardToken(token);
    }

    /**
     * Event method. Called when a token is used and now free.
     *
     * @param token token that is free
     */
    protected void onTokenPublished(final String token)
    {
        /* Symbolic method */
    }

    /**
     * Adds an accepted token. Call it in the constructor.
     *
     * @param token the token accepted
     */
    protected final void addAcceptedToken(final String token)
    {
        // Resets the count to 0, so calling this again for a taken token drops its count.
        this.acceptedTokens.put(token, 0);
    }

    /**
     * Get the token.
     *
     * @return token object the plugin accept
     */
    public final Map<String, Integer> getTokens()
    {
        // The live map is returned; changes by callers alter the counts used by handleToken.
        return this.acceptedTokens;
    }

    /**
     * Returns the internal list of emitted tokens.
     *
     * @return list of emit tokens
     */
    public final LinkedList<String> getEmited()
    {
        // The live list is returned; removing from it stops this element from recognising its own
        // tokens.
        return this.emitedTokens;
    }

    /**
     * Returns if the chain element is activated.
     *
     * @return true if the chain element is activated
     */
    public final boolean isActivated()
    {
        return this.activated;
    }

    /**
     * Sets the activated value.
     *
     * @param val activated value
     * @see activated.
     */
    public final void setActivated(final boolean val)
    {
        this.activated = val;
    }
}
