/*
 * Builds, once when the class is first loaded, a table that turns
 * MissionBriefingScreen.ScreenPhase values into the small case numbers 1 to 21, so a phase can be
 * dispatched by a plain int lookup. The table has one slot per ScreenPhase value and is read by
 * indexing with a phase's constant minus one; slots for phases not listed here stay 0.
 */
package anzy.time.traveler.android;

final class GameDialogButtonSwitchMap
{

    /**
     * The numbers follow the order of the assignments below, not the phase numbers: phase4 - 1
     * gets 1, phase2 - 1 gets 2, phase5 - 1 gets 3, and so on down to phase23 - 1 with 21.
     */
    static final int aPhaseIndices[];

    static 
    {
        // Sized by values().length so every phase has a slot, each starting at 0 until an
        // assignment below fills it.
        aPhaseIndices = new int[MissionBriefingScreen.ScreenPhase.values().length];
        // Each assignment has its own try, so a NoSuchFieldError for one phase leaves just that
        // slot at 0 and the later ones are still filled.
        try
        {
            aPhaseIndices[MissionBriefingScreen.ScreenPhase.phase4 - 1] = 1;
        }
        catch(NoSuchFieldError e) { }
        try
        {
            aPhaseIndices[MissionBriefingScreen.ScreenPhase.phase2 - 1] = 2;
        }
        catch(NoSuchFieldError e) { }
        try
        {
            aPhaseIndices[MissionBriefingScreen.ScreenPhase.phase5 - 1] = 3;
        }
        catch(NoSuchFieldError e) { }
        try
        {
            aPhaseIndices[MissionBriefingScreen.ScreenPhase.phase8 - 1] = 4;
        }
        catch(NoSuchFieldError e) { }
        try
        {
            aPhaseIndices[MissionBriefingScreen.ScreenPhase.phase24 - 1] = 5;
        }
        catch(NoSuchFieldError e) { }
        try
        {
            aPhaseIndices[MissionBriefingScreen.ScreenPhase.phase25 - 1] = 6;
        }
        catch(NoSuchFieldError e) { }
        try
        {
            aPhaseIndices[MissionBriefingScreen.ScreenPhase.phase9 - 1] = 7;
        }
        catch(NoSuchFieldError e) { }
        try
        {
            aPhaseIndices[MissionBriefingScreen.ScreenPhase.phase10 - 1] = 8;
        }
        catch(NoSuchFieldError e) { }
        try
        {
            aPhaseIndices[MissionBriefingScreen.ScreenPhase.phase11 - 1] = 9;
        }
        catch(NoSuchFieldError e) { }
        try
        {
            aPhaseIndices[MissionBriefingScreen.ScreenPhase.phase12 - 1] = 10;
        }
        catch(NoSuchFieldError e) { }
        try
        {
            aPhaseIndices[MissionBriefingScreen.ScreenPhase.phase17 - 1] = 11;
        }
        catch(NoSuchFieldError e) { }
        try
        {
            aPhaseIndices[MissionBriefingScreen.ScreenPhase.phase13 - 1] = 12;
        }
        catch(NoSuchFieldError e) { }
        try
        {
            aPhaseIndices[MissionBriefingScreen.ScreenPhase.phase14 - 1] = 13;
        }
        catch(NoSuchFieldError e) { }
        try
        {
            aPhaseIndices[MissionBriefingScreen.ScreenPhase.phase15 - 1] = 14;
        }
        catch(NoSuchFieldError e) { }
        try
        {
            aPhaseIndices[MissionBriefingScreen.ScreenPhase.phase16 - 1] = 15;
        }
        catch(NoSuchFieldError e) { }
        try
        {
            aPhaseIndices[MissionBriefingScreen.ScreenPhase.phase18 - 1] = 16;
        }
        catch(NoSuchFieldError e) { }
        try
        {
            aPhaseIndices[MissionBriefingScreen.ScreenPhase.phase19 - 1] = 17;
        }
        catch(NoSuchFieldError e) { }
        try
        {
            aPhaseIndices[MissionBriefingScreen.ScreenPhase.phase20 - 1] = 18;
        }
        catch(NoSuchFieldError e) { }
        try
        {
            aPhaseIndices[MissionBriefingScreen.ScreenPhase.phase21 - 1] = 19;
        }
        catch(NoSuchFieldError e) { }
        try
        {
            aPhaseIndices[MissionBriefingScreen.ScreenPhase.phase22 - 1] = 20;
        }
        catch(NoSuchFieldError e) { }
        try
        {
            aPhaseIndices[MissionBriefingScreen.ScreenPhase.phase23 - 1] = 21;
        }
        catch(NoSuchFieldError e) { }
    }
}
