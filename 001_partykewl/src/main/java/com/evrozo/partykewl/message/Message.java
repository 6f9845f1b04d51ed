/*
 * Abstract base of all messages; the dispatcher routes each by its exact runtime class.
 */
package com.evrozo.partykewl.message;

public abstract class Message
{
}
