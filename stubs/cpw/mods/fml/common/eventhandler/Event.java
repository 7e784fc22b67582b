// Stand-in for Minecraft 1.7.10/Forge, written for this mod: not the game's code.
package cpw.mods.fml.common.eventhandler;

public class Event {
    private boolean canceled;

    public boolean isCanceled() { return canceled; }
    /**
     * Any event can be cancelled here; Forge throws for events not marked cancelable.
     */
    public void setCanceled(boolean cancel) { canceled = cancel; }
}
