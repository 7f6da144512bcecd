/*
 * Handles dragging items between the player's inventory slots and the current city's inventory
 * slots. The HUD panel owns the drag state (draggedItem, draggedSlot, fromCity, dragging,
 * dragImage, dragFlash); this listener only reads that state while the pointer moves. On release
 * it hit-tests the drop point against the opposite grid, swaps the two slot values in the player
 * model, saves, and rebuilds the affected slot images. A draggedItem of -1 means no drag is in
 * progress, and touchUp always restores that state and hides the drag visuals, so a release with
 * nothing picked up only unchecks slots and hides those visuals.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

final class InventoryDragListener
extends ActorGestureListener {
    /**
     * Screen whose hud panel holds the drag state and whose game holds the player model that a
     * drop changes.
     */
    final GameScreen screen;

    InventoryDragListener(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
        // draggedItem is -1 while nothing is picked up, and then pointer movement leaves the drag
        // visuals where they are.
        if (this.screen.hud.draggedItem != -1) {
            // Centres the drag image on the pointer: with a 64-wide image and x = 200, the left
            // edge lands at 200 - 32 = 168.
            this.screen.hud.dragImage.setPosition(x - this.screen.hud.dragImage.getWidth() * 0.5f, y - this.screen.hud.dragImage.getHeight() * 0.5f);
            // Only item ids below 1000 move the flash actor along; for other ids it stays where it
            // was.
            if (this.screen.hud.draggedItem < 1000) {
                // Centres the flash on the image's centre, whatever the flash's own size: an image
                // at x 168 with width 64 and a flash of width 96 give 168 + 32 - 48 = 152.
                this.screen.hud.dragFlash.setPosition(this.screen.hud.dragImage.getX() + this.screen.hud.dragImage.getWidth() / 2.0f - this.screen.hud.dragFlash.getWidth() / 2.0f, this.screen.hud.dragImage.getY() + this.screen.hud.dragImage.getHeight() / 2.0f - this.screen.hud.dragFlash.getHeight() / 2.0f);
            }
        }
    }

    /**
     * Repeats the placement from pan so the image snaps under the finger on first contact, before
     * any pan event arrives.
     */
    @Override
    public final void touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (this.screen.hud.draggedItem != -1) {
            this.screen.hud.dragImage.setPosition(x - this.screen.hud.dragImage.getWidth() * 0.5f, y - this.screen.hud.dragImage.getHeight() * 0.5f);
            if (this.screen.hud.draggedItem < 1000) {
                this.screen.hud.dragFlash.setPosition(this.screen.hud.dragImage.getX() + this.screen.hud.dragImage.getWidth() / 2.0f - this.screen.hud.dragFlash.getWidth() / 2.0f, this.screen.hud.dragImage.getY() + this.screen.hud.dragImage.getHeight() / 2.0f - this.screen.hud.dragFlash.getHeight() / 2.0f);
            }
        }
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // Computed before draggedItem is reset at the end of this method. It is 0 when the dragged
        // item is a mission item and the player is neither at the mission start nor at the mission
        // end, and 1 in every other case; only 0 blocks the player-to-city drop and opens the
        // phase25 dialog further down.
        int invalidDrag = GameScreen.isMissionItem(this.screen, this.screen.hud.draggedItem) && !GameScreen.isAtMissionStart(this.screen) && !GameScreen.isAtMissionEnd(this.screen) ? 0 : 1;
        InventoryPanel panel = this.screen.hud;
        Game2 game = this.screen.game;
        // Unchecks every player slot and every slot of the city at the current position, so no
        // slot stays highlighted after the release, whether or not a drop happens.
        for (int i = 0; i < game.player.getPlayerInventorySize(); ++i) {
            panel.playerSlots[i].setChecked(false);
        }
        for (int i = 0; i < game.player.getCityInventorySize()[game.player.getCurrentPosition()]; ++i) {
            panel.citySlots[i].setChecked(false);
        }
        // dragging is false when the touch never picked up an item; all inventory changes are then
        // skipped, but the cleanup at the end still runs.
        if (panel.dragging) {
            if (panel.fromCity) {
                // Dropped onto a player slot: swap with the city slot the item came from
                for (int i = 0; i < game.player.getPlayerInventorySize(); ++i) {
                    // Slot coordinates are relative to their table, so the table's position is
                    // added before comparing with x and y. The test includes the edges, and the
                    // loop does not stop at the first hit.
                    float slotLeft = panel.playerSlots[i].getX() + panel.playerTable.getX();
                    float slotRight = slotLeft + panel.playerSlots[i].getWidth();
                    float slotBottom = panel.playerSlots[i].getY() + panel.playerTable.getY();
                    float slotTop = slotBottom + panel.playerSlots[i].getHeight();
                    if (!(slotLeft <= x) || !(slotRight >= x) || !(slotBottom <= y) || !(slotTop >= y)) continue;
                    // Either branch gives the source city slot what player slot i held, storing -1
                    // when it was empty. The city slot is written first because player slot i is
                    // overwritten on the next step and its old item would be lost.
                    if (game.player.getPlayerInventory()[i] == -1) {
                        game.player.setCityInventory(game.player.getCurrentPosition(), panel.draggedSlot, -1);
                    } else {
                        game.player.setCityInventory(game.player.getCurrentPosition(), panel.draggedSlot, game.player.getPlayerInventory()[i]);
                    }
                    game.player.setPlayerInventory(i, panel.draggedItem);
                    panel.updateButtons(game);
                    // Persists the model right after each swap, before the slot images are
                    // rebuilt.
                    game.player.save(game);
                    // The texture must already be loaded, since AssetManager.get throws for assets
                    // that are not loaded. The image is square at slotSize * itemScale, e.g. 100 *
                    // 0.8 = 80.
                    panel.playerItemImages[i] = new Image(game.assets.get(InventoryPanel.itemImagePath(panel.draggedItem), Texture.class));
                    panel.playerItemImages[i].setSize(panel.slotSize * panel.itemScale, panel.slotSize * panel.itemScale);
                    // Alignment 1 is center, so the image's centre sits on the slot's midpoint.
                    panel.playerItemImages[i].setPosition(panel.playerSlots[i].getWidth() / 2.0f, panel.playerSlots[i].getHeight() / 2.0f, 1);
                    // Children are cleared and re-added with the flash first, so the item image
                    // draws on top of it.
                    panel.playerSlots[i].clearChildren();
                    panel.playerSlots[i].addActor(panel.playerFlashes[i]);
                    panel.playerSlots[i].addActor(panel.playerItemImages[i]);
                }
            } else if (!panel.fromCity && invalidDrag != 0) {
                // Dropped onto a city slot: swap with the player slot the item came from
                for (int i = 0; i < game.player.getCityInventorySize()[game.player.getCurrentPosition()]; ++i) {
                    float slotLeft = panel.citySlots[i].getX() + panel.cityTable.getX();
                    float slotRight = slotLeft + panel.citySlots[i].getWidth();
                    float slotBottom = panel.citySlots[i].getY() + panel.cityTable.getY();
                    float slotTop = slotBottom + panel.citySlots[i].getHeight();
                    if (!(slotLeft <= x) || !(slotRight >= x) || !(slotBottom <= y) || !(slotTop >= y)) continue;
                    // Mirror of the city-to-player swap: the source player slot receives what city
                    // slot i held (-1 when empty) before city slot i takes the dragged item. This
                    // branch only runs when invalidDrag is 1, so a blocked mission item leaves
                    // both inventories unchanged.
                    if (game.player.getCityInventory()[game.player.getCurrentPosition()][i] == -1) {
                        game.player.setPlayerInventory(panel.draggedSlot, -1);
                    } else {
                        game.player.setPlayerInventory(panel.draggedSlot, game.player.getCityInventory()[game.player.getCurrentPosition()][i]);
                    }
                    game.player.setCityInventory(game.player.getCurrentPosition(), i, panel.draggedItem);
                    panel.updateButtons(game);
                    game.player.save(game);
                    panel.cityItemImages[i] = new Image(game.assets.get(InventoryPanel.itemImagePath(panel.draggedItem), Texture.class));
                    panel.cityItemImages[i].setSize(panel.slotSize * panel.itemScale, panel.slotSize * panel.itemScale);
                    panel.cityItemImages[i].setPosition(panel.citySlots[i].getWidth() / 2.0f, panel.citySlots[i].getHeight() / 2.0f, 1);
                    panel.citySlots[i].clearChildren();
                    panel.citySlots[i].addActor(panel.cityFlashes[i]);
                    panel.citySlots[i].addActor(panel.cityItemImages[i]);
                }
            }
            // Rebuilds one image at index draggedSlot: the city slot if the drag came from the
            // city and that slot now holds an item, otherwise, for a drag from the player, the
            // player slot if it holds one.
            if (game.player.getCityInventory()[game.player.getCurrentPosition()][panel.draggedSlot] != -1 && panel.fromCity) {
                panel.cityItemImages[panel.draggedSlot] = new Image(game.assets.get(InventoryPanel.itemImagePath(game.player.getCityInventory()[game.player.getCurrentPosition()][panel.draggedSlot]), Texture.class));
                // Unlike the drop-target images above, this one is sized from the slot's actual
                // width and height times itemScale.
                panel.cityItemImages[panel.draggedSlot].setSize(panel.citySlots[panel.draggedSlot].getWidth() * panel.itemScale, panel.citySlots[panel.draggedSlot].getHeight() * panel.itemScale);
                panel.cityItemImages[panel.draggedSlot].setPosition(panel.citySlots[panel.draggedSlot].getWidth() / 2.0f, panel.citySlots[panel.draggedSlot].getHeight() / 2.0f, 1);
                panel.citySlots[panel.draggedSlot].clearChildren();
                game.player.getCityInventory();
                game.player.getCurrentPosition();
                panel.citySlots[panel.draggedSlot].addActor(panel.cityFlashes[panel.draggedSlot]);
                panel.citySlots[panel.draggedSlot].addActor(panel.cityItemImages[panel.draggedSlot]);
            } else if (!panel.fromCity && game.player.getPlayerInventory()[panel.draggedSlot] != -1) {
                panel.playerItemImages[panel.draggedSlot] = new Image(game.assets.get(InventoryPanel.itemImagePath(game.player.getPlayerInventory()[panel.draggedSlot]), Texture.class));
                panel.playerItemImages[panel.draggedSlot].setSize(panel.playerSlots[panel.draggedSlot].getWidth() * panel.itemScale, panel.playerSlots[panel.draggedSlot].getHeight() * panel.itemScale);
                panel.playerItemImages[panel.draggedSlot].setPosition(panel.playerSlots[panel.draggedSlot].getWidth() / 2.0f, panel.playerSlots[panel.draggedSlot].getHeight() / 2.0f, 1);
                panel.playerSlots[panel.draggedSlot].clearChildren();
                game.player.getPlayerInventory();
                panel.playerSlots[panel.draggedSlot].addActor(panel.playerFlashes[panel.draggedSlot]);
                panel.playerSlots[panel.draggedSlot].addActor(panel.playerItemImages[panel.draggedSlot]);
                // A blocked drop skipped the swap loop, so the source slot still holds its item;
                // this rebuild restores that slot's image, and then the phase25 dialog is shown.
                if (invalidDrag == 0) {
                    game.showDialog(MissionBriefingScreen.ScreenPhase.phase25);
                }
            }
        }
        // Cleanup runs on every release. The hide actions take effect on the next stage act, not
        // at once, and draggedItem returns to -1 so pan and touchDown ignore movement until a new
        // drag starts.
        panel.dragImage.addAction(Actions.hide());
        panel.dragFlash.addAction(Actions.hide());
        panel.draggedItem = -1;
        panel.dragging = false;
        // Flash state is recomputed from the model after the drag fields are cleared.
        panel.updateFlashes(game);
    }
}
