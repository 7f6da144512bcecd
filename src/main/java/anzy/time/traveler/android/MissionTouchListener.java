/*
 * Completes the player's current mission when the mission panel is released. It checks that the
 * mission can be paid for, grants its rewards and marks it finished, then walks a fixed graph of
 * stage unlocks, story numbers and story progress values. touchDown decides whether the release
 * arrives at all, because a scene2d InputListener receives touchUp only after its touchDown
 * returned true. Every step reads and changes state through the shared GameScreen: its game,
 * player, mission slots, HUD and mission stage. A current mission of exactly 10000 takes a
 * separate daily path, and the player is saved once more at the end of every release.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

final class MissionTouchListener extends InputListener
{
   /**
    * The only reference the callbacks go through. game, player, missionData, hud and inputMux are
    * read off it each time they are used rather than cached, so every touch sees their current
    * values.
    */
   final GameScreen screen;

   /**
    * Keeps the screen whose game, player, menus and dialog every callback reads and changes.
    */
   MissionTouchListener(GameScreen screen)
   {
      this.screen = screen;
   }

   /**
    * Returns true, which claims the touch so touchUp follows, whenever no highlight is active.
    * While a highlight is active, it claims the touch only if the highlight is on the panel's
    * close button. For example, with highlightActive true and some other actor highlighted, the
    * result is false, the release is never delivered and no mission is completed. The inner
    * highlightActive test is always true where it is reached, so the result equals
    * !highlightActive || isHighlighted(closeButton).
    */
   @Override
   public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) { return !screen.game.highlightActive || (screen.game.highlightActive && screen.game.highlight.isHighlighted(screen.missionData.closeButton)); }

   /**
    * Picks one of three paths from the current mission index. A mission below 10000 that can be
    * paid for is completed. Any other index except 10000 shows the phase9 dialog. Exactly 10000
    * completes the daily.
    */
   @Override
   public final void touchUp(InputEvent event, float x, float y, int pointer, int button)
   {
      // A slot whose duration is zero or more always passes. A negative duration passes only if
      // its magnitude fits in the coins: duration -30 passes with 30 or more coins and fails with
      // 29, and that release falls through to the phase9 dialog. The slot is indexed by the
      // current mission, so that index has to be a valid slot position here.
      if(screen.game.player.getCurrentMission() < 10000 && (screen.missionData.slots[screen.game.player.getCurrentMission()].duration >= 0 || (screen.missionData.slots[screen.game.player.getCurrentMission()].duration < 0 && (-screen.missionData.slots[screen.game.player.getCurrentMission()].duration) <= screen.game.player.getCoins())))
      {
         // Mission items are cleared and input is handed back to the screen's multiplexer before
         // any reward or progress change is made.
         screen.clearMissionItems();
         Gdx.input.setInputProcessor(screen.inputMux);

         // Read into a local before setCurrentMission(-1) below. After that call the current
         // mission no longer points at this slot, so tier, duration and stageIndex have to be
         // taken now.
         final StageConfig config = screen.missionData.slots[screen.game.player.getCurrentMission()];

         // Each rewarded tier first calls grantReward(true, duration) with the slot's own signed
         // duration, so a negative duration that passed the check above is handed on unchanged.
         // Tiers 5, 6, 7 and 8 then add grantReward(false, n) with n of 3, 1, 2 and 5. Any other
         // tier, such as 2, grants nothing here.
         if(config.tier == 1)
            screen.game.grantReward(true, config.duration);
         else
         if(config.tier == 5)
         {
            screen.game.grantReward(true, config.duration);
            screen.game.grantReward(false, 3);
         }
         else
         if(config.tier == 6)
         {
            screen.game.grantReward(true, config.duration);
            screen.game.grantReward(false, 1);
         }
         else
         if(config.tier == 7)
         {
            screen.game.grantReward(true, config.duration);
            screen.game.grantReward(false, 2);
         }
         else
         if(config.tier == 8)
         {
            screen.game.grantReward(true, config.duration);
            screen.game.grantReward(false, 5);
         }

         // finishMission runs before the switch, so whatever it records in getMissionsStage is
         // already there when the group checks below look at the stage just finished.
         screen.game.player.finishMission(config.stageIndex);
         // From here on, getCurrentMission no longer names the finished slot, and the switch works
         // only from config.stageIndex.
         screen.game.player.setCurrentMission((short) -1);

         // Maps the finished stage to what opens next. A single case unlocks its follow-ups and
         // sets story and progress at once. A grouped case shares one body that acts only when
         // every stage in the group reads 1 in getMissionsStage, so whichever member finishes
         // last, in any order, triggers the unlock. A stage with no case, such as 1, 35 or 112 to
         // 115, gets only the common steps around the switch.
         switch(config.stageIndex)
         {
            // The first stage opens a group of four members: 2, 3 and 4 directly, and 150 later
            // through stage 5.
            case 0:
            {
               screen.game.player.unlockMission(2);
               screen.game.player.unlockMission(3);
               screen.game.player.unlockMission(4);
               screen.game.player.unlockMission(5);
               // Progress values follow unlock order, not stage number. For example, stage 5 sets
               // progress 2, while the 2/3/4/150 group sets progress 3.
               screen.game.player.setCurrentStory(1);
               screen.game.player.setStoryProgress(1);
               break;
            }
            // Stage 150 belongs to this group even though case 5 unlocks it. Finishing 3 while 2,
            // 4 and 150 already read 1 unlocks 6 and sets story 2 and progress 3. Finishing 3
            // while 150 is still open changes nothing in this switch.
            case 2:
            case 3:
            case 4:
            case 150:
            {
               if(screen.game.player.getMissionsStage()[2] == 1 && screen.game.player.getMissionsStage()[3] == 1 && screen.game.player.getMissionsStage()[4] == 1 && screen.game.player.getMissionsStage()[150] == 1)
               {
                  screen.game.player.unlockMission(6);
                  screen.game.player.setCurrentStory(2);
                  screen.game.player.setStoryProgress(3);
               }
               break;
            }
            // Opens 150, the fourth member of the group above; no other case in this switch
            // unlocks it.
            case 5:
            {
               screen.game.player.unlockMission(150);
               screen.game.player.setCurrentStory(71);
               screen.game.player.setStoryProgress(2);
               break;
            }
            case 6:
            {
               screen.game.player.unlockMission(7);
               screen.game.player.setCurrentStory(72);
               screen.game.player.setStoryProgress(4);
               break;
            }
            // Unlocks four members of the next group. Its fifth member, 13, opens only after 11 is
            // finished.
            case 7:
            {
               screen.game.player.unlockMission(8);
               screen.game.player.unlockMission(9);
               screen.game.player.unlockMission(10);
               screen.game.player.unlockMission(12);
               screen.game.player.unlockMission(11);
               screen.game.player.setCurrentStory(3);
               screen.game.player.setStoryProgress(5);
               break;
            }
            // 13 stands in the group where 11 does not, because case 11 only unlocks 13. All five
            // checked stages therefore need 11 to be done first.
            case 8:
            case 9:
            case 10:
            case 12:
            case 13:
            {
               if(screen.game.player.getMissionsStage()[8] == 1 && screen.game.player.getMissionsStage()[9] == 1 && screen.game.player.getMissionsStage()[10] == 1 && screen.game.player.getMissionsStage()[12] == 1 && screen.game.player.getMissionsStage()[13] == 1)
               {
                  screen.game.player.unlockMission(14);
                  screen.game.player.setCurrentStory(4);
                  screen.game.player.setStoryProgress(7);
               }
               break;
            }
            // setCurrentStory is not called here, so the story number keeps its previous value
            // while progress moves to 6.
            case 11:
            {
               screen.game.player.unlockMission(13);
               screen.game.player.setStoryProgress(6);
               break;
            }
            // The path branches here: 14 opens 38, then 38 to 41 run in a chain before 41 opens
            // the 15 to 19 group.
            case 14:
            {
               screen.game.player.unlockMission(38);
               screen.game.player.setCurrentStory(16);
               screen.game.player.setStoryProgress(8);
               break;
            }
            // Completing this group unlocks 20 and sets progress 13 without changing the story
            // number.
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            {
               if(screen.game.player.getMissionsStage()[15] == 1 && screen.game.player.getMissionsStage()[16] == 1 && screen.game.player.getMissionsStage()[17] == 1 && screen.game.player.getMissionsStage()[18] == 1 && screen.game.player.getMissionsStage()[19] == 1)
               {
                  screen.game.player.unlockMission(20);
                  screen.game.player.setStoryProgress(13);
               }
               break;
            }
            // 20 to 24 form a straight chain. Each opens the next stage and sets stories 6 to 10
            // with progress 14 to 18.
            case 20:
            {
               screen.game.player.unlockMission(21);
               screen.game.player.setCurrentStory(6);
               screen.game.player.setStoryProgress(14);
               break;
            }
            case 21:
            {
               screen.game.player.unlockMission(22);
               screen.game.player.setCurrentStory(7);
               screen.game.player.setStoryProgress(15);
               break;
            }
            case 22:
            {
               screen.game.player.unlockMission(23);
               screen.game.player.setCurrentStory(8);
               screen.game.player.setStoryProgress(16);
               break;
            }
            case 23:
            {
               screen.game.player.unlockMission(24);
               screen.game.player.setCurrentStory(9);
               screen.game.player.setStoryProgress(17);
               break;
            }
            // Unlocks 25 to 29 together. 25 then unlocks 30, which replaces 25 in the group
            // checked below.
            case 24:
            {
               screen.game.player.unlockMission(25);
               screen.game.player.unlockMission(26);
               screen.game.player.unlockMission(27);
               screen.game.player.unlockMission(28);
               screen.game.player.unlockMission(29);
               screen.game.player.setCurrentStory(10);
               screen.game.player.setStoryProgress(18);
               break;
            }
            case 25:
            {
               screen.game.player.unlockMission(30);
               screen.game.player.setStoryProgress(19);
               break;
            }
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            {
               if(screen.game.player.getMissionsStage()[26] == 1 && screen.game.player.getMissionsStage()[27] == 1 && screen.game.player.getMissionsStage()[28] == 1 && screen.game.player.getMissionsStage()[29] == 1 && screen.game.player.getMissionsStage()[30] == 1)
               {
                  screen.game.player.unlockMission(31);
                  screen.game.player.setCurrentStory(11);
                  screen.game.player.setStoryProgress(20);
               }
               break;
            }
            // 31 to 34 chain with stories 12 to 15 and progress 21 to 24.
            case 31:
            {
               screen.game.player.unlockMission(32);
               screen.game.player.setCurrentStory(12);
               screen.game.player.setStoryProgress(21);
               break;
            }
            case 32:
            {
               screen.game.player.unlockMission(33);
               screen.game.player.setCurrentStory(13);
               screen.game.player.setStoryProgress(22);
               break;
            }
            case 33:
            {
               screen.game.player.unlockMission(34);
               screen.game.player.setCurrentStory(14);
               screen.game.player.setStoryProgress(23);
               break;
            }
            // 34 jumps to 42, because 38 to 41 were already opened from 14 and 35 to 37 have no
            // case here.
            case 34:
            {
               screen.game.player.unlockMission(42);
               screen.game.player.setCurrentStory(15);
               screen.game.player.setStoryProgress(24);
               break;
            }
            // Stages 38 to 41 form a chain reached from 14. Their progress values, 9 to 12, fall
            // between those of 14 (8) and the 15 to 19 group (13).
            case 38:
            {
               screen.game.player.unlockMission(39);
               screen.game.player.setStoryProgress(9);
               break;
            }
            case 39:
            {
               screen.game.player.unlockMission(40);
               screen.game.player.setCurrentStory(17);
               screen.game.player.setStoryProgress(10);
               break;
            }
            case 40:
            {
               screen.game.player.unlockMission(41);
               screen.game.player.setCurrentStory(18);
               screen.game.player.setStoryProgress(11);
               break;
            }
            case 41:
            {
               screen.game.player.unlockMission(15);
               screen.game.player.unlockMission(16);
               screen.game.player.unlockMission(17);
               screen.game.player.unlockMission(18);
               screen.game.player.unlockMission(19);
               screen.game.player.setCurrentStory(5);
               screen.game.player.setStoryProgress(12);
               break;
            }
            // Opens 43 to 47. 47 then opens 48, which takes 47's place in the group below.
            case 42:
            {
               screen.game.player.setCurrentStory(20);
               screen.game.player.unlockMission(43);
               screen.game.player.unlockMission(44);
               screen.game.player.unlockMission(45);
               screen.game.player.unlockMission(46);
               screen.game.player.unlockMission(47);
               screen.game.player.setStoryProgress(25);
               break;
            }
            case 43:
            case 44:
            case 45:
            case 46:
            case 48:
            {
               if(screen.game.player.getMissionsStage()[43] == 1 && screen.game.player.getMissionsStage()[44] == 1 && screen.game.player.getMissionsStage()[45] == 1 && screen.game.player.getMissionsStage()[46] == 1 && screen.game.player.getMissionsStage()[48] == 1)
               {
                  screen.game.player.setCurrentStory(22);
                  screen.game.player.unlockMission(49);
                  screen.game.player.setStoryProgress(27);
               }
               break;
            }
            case 47:
            {
               screen.game.player.setCurrentStory(21);
               screen.game.player.unlockMission(48);
               screen.game.player.setStoryProgress(26);
               break;
            }
            case 49:
            {
               screen.game.player.unlockMission(50);
               screen.game.player.setStoryProgress(28);
               break;
            }
            case 50:
            {
               screen.game.player.setCurrentStory(23);
               screen.game.player.unlockMission(51);
               screen.game.player.setStoryProgress(29);
               break;
            }
            case 51:
            {
               screen.game.player.setCurrentStory(25);
               screen.game.player.unlockMission(52);
               screen.game.player.setStoryProgress(30);
               break;
            }
            // 52 opens 53, 54 and 55. 53 leads through 56 and 57 to 58, and the group below waits
            // for 54, 55 and 58.
            case 52:
            {
               screen.game.player.setCurrentStory(26);
               screen.game.player.unlockMission(53);
               screen.game.player.unlockMission(54);
               screen.game.player.unlockMission(55);
               screen.game.player.setStoryProgress(31);
               break;
            }
            case 53:
            {
               screen.game.player.unlockMission(56);
               screen.game.player.setStoryProgress(32);
               break;
            }
            case 54:
            case 55:
            case 58:
            {
               if(screen.game.player.getMissionsStage()[54] == 1 && screen.game.player.getMissionsStage()[55] == 1 && screen.game.player.getMissionsStage()[58] == 1)
               {
                  screen.game.player.setCurrentStory(27);
                  screen.game.player.unlockMission(59);
                  screen.game.player.setStoryProgress(35);
               }
               break;
            }
            case 56:
            {
               screen.game.player.unlockMission(57);
               screen.game.player.setStoryProgress(33);
               break;
            }
            case 57:
            {
               screen.game.player.unlockMission(58);
               screen.game.player.setStoryProgress(34);
               break;
            }
            case 59:
            {
               screen.game.player.setCurrentStory(28);
               screen.game.player.unlockMission(60);
               screen.game.player.setStoryProgress(36);
               break;
            }
            case 60:
            {
               screen.game.player.setCurrentStory(29);
               screen.game.player.unlockMission(61);
               screen.game.player.unlockMission(62);
               screen.game.player.unlockMission(63);
               screen.game.player.unlockMission(64);
               screen.game.player.unlockMission(65);
               screen.game.player.setStoryProgress(37);
               break;
            }
            // The group is 61 to 64 plus 66, which 65 opens. Completing it unlocks 67 and progress
            // 39 but keeps the story number.
            case 61:
            case 62:
            case 63:
            case 64:
            case 66:
            {
               if(screen.game.player.getMissionsStage()[61] == 1 && screen.game.player.getMissionsStage()[62] == 1 && screen.game.player.getMissionsStage()[63] == 1 && screen.game.player.getMissionsStage()[64] == 1 && screen.game.player.getMissionsStage()[66] == 1)
               {
                  screen.game.player.unlockMission(67);
                  screen.game.player.setStoryProgress(39);
               }
               break;
            }
            case 65:
            {
               screen.game.player.setCurrentStory(30);
               screen.game.player.unlockMission(66);
               screen.game.player.setStoryProgress(38);
               break;
            }
            case 67:
            {
               screen.game.player.setCurrentStory(31);
               screen.game.player.unlockMission(68);
               screen.game.player.setStoryProgress(40);
               break;
            }
            case 68:
            {
               screen.game.player.setCurrentStory(32);
               screen.game.player.unlockMission(69);
               screen.game.player.setStoryProgress(41);
               break;
            }
            case 69:
            {
               screen.game.player.setCurrentStory(34);
               screen.game.player.unlockMission(70);
               screen.game.player.unlockMission(71);
               screen.game.player.unlockMission(72);
               screen.game.player.unlockMission(73);
               screen.game.player.unlockMission(74);
               screen.game.player.setStoryProgress(42);
               break;
            }
            case 70:
            case 71:
            case 72:
            case 73:
            case 74:
            {
               if(screen.game.player.getMissionsStage()[70] == 1 && screen.game.player.getMissionsStage()[71] == 1 && screen.game.player.getMissionsStage()[72] == 1 && screen.game.player.getMissionsStage()[73] == 1 && screen.game.player.getMissionsStage()[74] == 1)
               {
                  screen.game.player.setCurrentStory(35);
                  screen.game.player.unlockMission(75);
                  screen.game.player.setStoryProgress(43);
               }
               break;
            }
            case 75:
            {
               screen.game.player.unlockMission(76);
               screen.game.player.setStoryProgress(44);
               break;
            }
            case 76:
            {
               screen.game.player.setCurrentStory(37);
               screen.game.player.unlockMission(77);
               screen.game.player.setStoryProgress(45);
               break;
            }
            case 77:
            {
               screen.game.player.setCurrentStory(38);
               screen.game.player.unlockMission(78);
               screen.game.player.setStoryProgress(46);
               break;
            }
            case 78:
            {
               screen.game.player.setCurrentStory(39);
               screen.game.player.unlockMission(79);
               screen.game.player.unlockMission(80);
               screen.game.player.unlockMission(81);
               screen.game.player.unlockMission(82);
               screen.game.player.unlockMission(83);
               screen.game.player.setStoryProgress(47);
               break;
            }
            // 84 takes 83's place in this group, since finishing 83 opens 84 through case 83
            // below.
            case 79:
            case 80:
            case 81:
            case 82:
            case 84:
            {
               if(screen.game.player.getMissionsStage()[79] == 1 && screen.game.player.getMissionsStage()[80] == 1 && screen.game.player.getMissionsStage()[81] == 1 && screen.game.player.getMissionsStage()[82] == 1 && screen.game.player.getMissionsStage()[84] == 1)
               {
                  screen.game.player.setCurrentStory(40);
                  screen.game.player.unlockMission(85);
                  screen.game.player.setStoryProgress(49);
               }
               break;
            }
            case 83:
            {
               screen.game.player.unlockMission(84);
               screen.game.player.setStoryProgress(48);
               break;
            }
            case 85:
            {
               screen.game.player.setCurrentStory(41);
               screen.game.player.unlockMission(86);
               screen.game.player.setStoryProgress(50);
               break;
            }
            // 86 to 89 change only progress, 51 to 54, and leave the story number unchanged.
            case 86:
            {
               screen.game.player.unlockMission(87);
               screen.game.player.setStoryProgress(51);
               break;
            }
            case 87:
            {
               screen.game.player.unlockMission(88);
               screen.game.player.setStoryProgress(52);
               break;
            }
            case 88:
            {
               screen.game.player.unlockMission(89);
               screen.game.player.setStoryProgress(53);
               break;
            }
            // 89 jumps to 117, which opens 90, 92 and 93. 90 then opens 91, and the group of 91 to
            // 93 leads on to 94.
            case 89:
            {
               screen.game.player.unlockMission(117);
               screen.game.player.setStoryProgress(54);
               break;
            }
            case 90:
            {
               screen.game.player.unlockMission(91);
               screen.game.player.setStoryProgress(56);
               break;
            }
            case 91:
            case 92:
            case 93:
            {
               if(screen.game.player.getMissionsStage()[91] == 1 && screen.game.player.getMissionsStage()[92] == 1 && screen.game.player.getMissionsStage()[93] == 1)
               {
                  screen.game.player.setCurrentStory(43);
                  screen.game.player.unlockMission(94);
                  screen.game.player.setStoryProgress(57);
               }
               break;
            }
            case 94:
            {
               screen.game.player.setCurrentStory(44);
               screen.game.player.unlockMission(95);
               screen.game.player.unlockMission(96);
               screen.game.player.unlockMission(97);
               screen.game.player.unlockMission(98);
               screen.game.player.unlockMission(99);
               screen.game.player.setStoryProgress(58);
               break;
            }
            case 95:
            case 96:
            case 97:
            case 98:
            case 99:
            {
               if(screen.game.player.getMissionsStage()[95] == 1 && screen.game.player.getMissionsStage()[96] == 1 && screen.game.player.getMissionsStage()[97] == 1 && screen.game.player.getMissionsStage()[98] == 1 && screen.game.player.getMissionsStage()[99] == 1)
               {
                  screen.game.player.setCurrentStory(45);
                  screen.game.player.unlockMission(100);
                  screen.game.player.setStoryProgress(59);
               }
               break;
            }
            case 100:
            {
               screen.game.player.setCurrentStory(46);
               screen.game.player.unlockMission(101);
               screen.game.player.unlockMission(102);
               screen.game.player.unlockMission(103);
               screen.game.player.unlockMission(104);
               screen.game.player.setStoryProgress(60);
               break;
            }
            case 101:
            case 102:
            case 103:
            case 104:
            {
               // This group unlocks 118 rather than 105. 118 then opens 105, and 105 to 111
               // continue as a chain with progress 63 to 68.
               if(screen.game.player.getMissionsStage()[101] == 1 && screen.game.player.getMissionsStage()[102] == 1 && screen.game.player.getMissionsStage()[103] == 1 && screen.game.player.getMissionsStage()[104] == 1)
               {
                  screen.game.player.setCurrentStory(47);
                  screen.game.player.unlockMission(118);
                  screen.game.player.setStoryProgress(61);
               }
               break;
            }
            case 105:
            {
               screen.game.player.unlockMission(106);
               screen.game.player.setStoryProgress(63);
               break;
            }
            case 106:
            {
               screen.game.player.setCurrentStory(49);
               screen.game.player.unlockMission(107);
               screen.game.player.setStoryProgress(64);
               break;
            }
            case 107:
            {
               screen.game.player.setCurrentStory(50);
               screen.game.player.unlockMission(108);
               screen.game.player.setStoryProgress(65);
               break;
            }
            case 108:
            {
               screen.game.player.unlockMission(109);
               screen.game.player.setStoryProgress(66);
               break;
            }
            case 109:
            {
               screen.game.player.setCurrentStory(51);
               screen.game.player.unlockMission(110);
               screen.game.player.setStoryProgress(67);
               break;
            }
            case 110:
            {
               screen.game.player.setCurrentStory(52);
               screen.game.player.unlockMission(111);
               screen.game.player.setStoryProgress(68);
               break;
            }
            // Opens 112 to 116. 112 to 115 have no case of their own, so finishing one of them
            // changes nothing in this switch; only 116 moves the story on.
            case 111:
            {
               screen.game.player.setCurrentStory(53);
               screen.game.player.unlockMission(112);
               screen.game.player.unlockMission(113);
               screen.game.player.unlockMission(114);
               screen.game.player.unlockMission(115);
               screen.game.player.unlockMission(116);
               screen.game.player.setStoryProgress(69);
               break;
            }
            // Finishing 116 also calls finishMission on 112 to 115, so those four are marked
            // finished along with it.
            case 116:
            {
               screen.game.player.setCurrentStory(54);
               screen.game.player.unlockMission(119);
               screen.game.player.finishMission(112);
               screen.game.player.finishMission(113);
               screen.game.player.finishMission(114);
               screen.game.player.finishMission(115);
               screen.game.player.setStoryProgress(70);
               break;
            }
            case 117:
            {
               screen.game.player.setCurrentStory(42);
               screen.game.player.unlockMission(90);
               screen.game.player.unlockMission(92);
               screen.game.player.unlockMission(93);
               screen.game.player.setStoryProgress(55);
               break;
            }
            case 118:
            {
               screen.game.player.setCurrentStory(48);
               screen.game.player.unlockMission(105);
               screen.game.player.setStoryProgress(62);
               break;
            }
            case 119:
            {
               screen.game.player.setCurrentStory(55);
               screen.game.player.unlockMission(120);
               screen.game.player.setStoryProgress(71);
               break;
            }
            case 120:
            {
               screen.game.player.setCurrentStory(56);
               screen.game.player.unlockMission(121);
               screen.game.player.unlockMission(122);
               screen.game.player.unlockMission(123);
               screen.game.player.unlockMission(124);
               screen.game.player.setStoryProgress(72);
               break;
            }
            case 121:
            case 122:
            case 123:
            case 124:
            {
               if(screen.game.player.getMissionsStage()[121] == 1 && screen.game.player.getMissionsStage()[122] == 1 && screen.game.player.getMissionsStage()[123] == 1 && screen.game.player.getMissionsStage()[124] == 1)
               {
                  screen.game.player.setCurrentStory(58);
                  screen.game.player.unlockMission(125);
                  screen.game.player.setStoryProgress(73);
               }
               break;
            }
            case 125:
            {
               screen.game.player.setCurrentStory(59);
               screen.game.player.unlockMission(126);
               screen.game.player.setStoryProgress(74);
               break;
            }
            case 126:
            {
               screen.game.player.unlockMission(127);
               screen.game.player.setStoryProgress(75);
               break;
            }
            case 127:
            {
               screen.game.player.unlockMission(128);
               screen.game.player.setStoryProgress(76);
               break;
            }
            case 128:
            {
               screen.game.player.unlockMission(129);
               screen.game.player.setStoryProgress(77);
               break;
            }
            case 129:
            {
               screen.game.player.setCurrentStory(60);
               screen.game.player.unlockMission(130);
               screen.game.player.setStoryProgress(78);
               break;
            }
            case 130:
            {
               screen.game.player.setCurrentStory(61);
               screen.game.player.unlockMission(131);
               screen.game.player.unlockMission(132);
               screen.game.player.unlockMission(133);
               screen.game.player.unlockMission(134);
               screen.game.player.unlockMission(135);
               screen.game.player.setStoryProgress(79);
               break;
            }
            // 135 opens 136, which stands in for 135 in this group's check. The full group opens
            // 137 with story 63 and progress 81.
            case 131:
            case 132:
            case 133:
            case 134:
            case 136:
            {
               if(screen.game.player.getMissionsStage()[131] == 1 && screen.game.player.getMissionsStage()[132] == 1 && screen.game.player.getMissionsStage()[133] == 1 && screen.game.player.getMissionsStage()[134] == 1 && screen.game.player.getMissionsStage()[136] == 1)
               {
                  screen.game.player.setCurrentStory(63);
                  screen.game.player.unlockMission(137);
                  screen.game.player.setStoryProgress(81);
               }
               break;
            }
            case 135:
            {
               screen.game.player.setCurrentStory(62);
               screen.game.player.unlockMission(136);
               screen.game.player.setStoryProgress(80);
               break;
            }
            case 137:
            {
               screen.game.player.setCurrentStory(64);
               screen.game.player.unlockMission(138);
               screen.game.player.setStoryProgress(82);
               break;
            }
            case 138:
            {
               screen.game.player.setCurrentStory(65);
               screen.game.player.unlockMission(139);
               screen.game.player.setStoryProgress(83);
               break;
            }
            // 139 opens 140, 141 and 142. 140 opens 144, the pair 141 and 142 opens 143, and the
            // pair 143 and 144 opens 145. Finishing 144 before 143 leaves the last pair check
            // false until 143 is done.
            case 139:
            {
               screen.game.player.setCurrentStory(66);
               screen.game.player.unlockMission(140);
               screen.game.player.unlockMission(141);
               screen.game.player.unlockMission(142);
               screen.game.player.setStoryProgress(84);
               break;
            }
            case 140:
            {
               screen.game.player.unlockMission(144);
               screen.game.player.setStoryProgress(85);
               break;
            }
            case 141:
            case 142:
            {
               if(screen.game.player.getMissionsStage()[141] == 1 && screen.game.player.getMissionsStage()[142] == 1)
               {
                  screen.game.player.unlockMission(143);
                  screen.game.player.setStoryProgress(86);
               }
               break;
            }
            case 143:
            case 144:
            {
               if(screen.game.player.getMissionsStage()[143] == 1 && screen.game.player.getMissionsStage()[144] == 1)
               {
                  screen.game.player.setCurrentStory(67);
                  screen.game.player.unlockMission(145);
                  screen.game.player.setStoryProgress(87);
               }
               break;
            }
            case 145:
            {
               screen.game.player.unlockMission(146);
               screen.game.player.setStoryProgress(88);
               break;
            }
            case 146:
            {
               screen.game.player.unlockMission(147);
               screen.game.player.setStoryProgress(89);
               break;
            }
            case 147:
            {
               screen.game.player.setCurrentStory(68);
               screen.game.player.unlockMission(148);
               screen.game.player.setStoryProgress(90);
               break;
            }
            case 148:
            {
               screen.game.player.setCurrentStory(69);
               screen.game.player.unlockMission(149);
               screen.game.player.setStoryProgress(91);
               break;
            }
            // The last stage in the chain sets story 70 and progress 100 and unlocks nothing.
            case 149:
            {
               screen.game.player.setCurrentStory(70);
               screen.game.player.setStoryProgress(100);
               break;
            }
         }

         // Progress is written after all unlocks and before the event is logged and the views are
         // refreshed. save is called again at the end of touchUp.
         screen.game.player.save(screen.game);
         screen.game.player.save(screen.game);

         // Logged after rewards, so the counts are the post-reward values. For example, stage 7
         // with 120 coins and 3 lives sends "7" and "COINS 120  LIFES 3" under event code 5.
         screen.game.platform.logEvent(5, String.valueOf(config.stageIndex), "COINS " + screen.game.player.getCoins() + "  LIFES " + screen.game.player.getLifes());

         // HUD, mission view and buttons are refreshed only after every player change, so they
         // read the updated coins, lives and unlocked stages.
         screen.hud.refresh(screen.game);
         screen.refreshMissionView();
         screen.updateButtons();

         // Actions.sequence runs the screen change only after the 0.5 second move ends: the
         // camera is stored on the game and the story screen opens once the menu has slid away.
         screen.missionData.topStage.addAction(Actions.sequence(Actions.moveTo(0.0f, Gdx.graphics.getHeight(), 0.5f), Actions.run(new MapMissionCompleteStoryStep(this))));
      }
      else
      if(screen.game.player.getCurrentMission() != 10000)
         screen.game.showDialog(MissionBriefingScreen.ScreenPhase.phase9);
      else
      {
         // Reached only when the current mission is exactly 10000, the daily: its items are taken,
         // then DailyMission.complete pays it, clears it and saves.
         screen.clearMissionItems();
         // The daily path hands input back to the multiplexer, as the normal path does, before the
         // daily is completed.
         Gdx.input.setInputProcessor(screen.inputMux);

         // The daily is completed before the mission view is refilled, so no daily is offered again.
         screen.missionData.tally.complete(screen.game);

         // Refreshed after the daily is completed, so the HUD and buttons read the player state it
         // left.
         screen.hud.refresh(screen.game);
         screen.refreshMissionView();
         screen.updateButtons();

         // As in the other path, the screen change waits until the 0.5 second move has finished.
         screen.missionData.topStage.addAction(Actions.sequence(Actions.moveTo(0.0f, Gdx.graphics.getHeight(), 0.5f), Actions.run(new MapDailyCompleteStoryStep(this))));
      }

      // Runs after every path, including the phase9 dialog path where nothing else changed. A
      // release that failed the coin check therefore still saves.
      screen.game.player.save(screen.game);
   }
}
