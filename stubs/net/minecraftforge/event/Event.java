// Stand-in for Forge's Event.
package net.minecraftforge.event;

/** Stand-in for Forge's Event: what the event bus hands its listeners. */
public class Event
{
}
