package app.game;

/**
 * Closes the popup, requests the entry's info and passes its portrait to InfoDialog.
 */
final class ItemAction implements Action
{
    private final PlayerEntry entry;
    
    ItemAction(final PlayerScreen screen, final PlayerEntry entry) {
        this.entry = entry;
    }
    
    @Override
    public final void perform(final Object o) {
        Game.closePopup();
        NetCommands.requestInfo(this.entry.id);
        InfoDialog.portraitId = this.entry.portrait;
    }
}
