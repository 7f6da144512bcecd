/*
 * Builds, scrolls, tints and draws the decoration sprites (cacti, palms, trees and grass tufts)
 * behind the scene. The constructor picks a biome from the player's background index. Each spawn
 * call creates one random object half a screen past the right edge, sometimes with a grass tuft at
 * its base, and returns a spacing value. update then moves every sprite left and drops it once it
 * has gone far enough off the left side. currentSprite is scratch state shared by spawn,
 * placeSprite and addGrass, so each call overwrites what the previous one left there.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

public final class BackgroundObjects {
	enum Biome {
		GRASS, DESERT, MUD
	}

	/**
	 * Holds every live sprite in insertion order, which is also the draw order; update removes
	 * sprites from it as they scroll out.
	 */
	Array<Sprite> sprites = new Array<>();
	private Biome biome;
	/**
	 * After addGrass runs this refers to the grass tuft, not the object it was placed under.
	 */
	private Sprite currentSprite;

	/**
	 * Background indices 0–9 give DESERT and 10–19 give MUD; any other index leaves biome unset,
	 * and GRASS is never chosen here.
	 */
	BackgroundObjects(final Game2 game) {
		if (game.player.getCurrentBackground() >= 0 && game.player.getCurrentBackground() <= 9) {
			biome = Biome.DESERT;
		} else if (game.player.getCurrentBackground() >= 10 && game.player.getCurrentBackground() <= 19) {
			biome = Biome.MUD;
		}
	}

	/**
	 * Picks one of four grass images. The horizontal anchor is value less half of
	 * currentSprite.getWidth(), and the vertical anchor is 90% of skyLevel.
	 */
	private void addGrass(final Game2 game, final int h, final int skyLevel, final float value) {
		switch (MathUtils.random(1, 4)) {
		case 1:
			currentSprite = new Sprite(game.assets.get("bgobjects/grass1.png", Texture.class));
			break;
		case 2:
			currentSprite = new Sprite(game.assets.get("bgobjects/grass2.png", Texture.class));
			break;
		case 3:
			currentSprite = new Sprite(game.assets.get("bgobjects/grass3.png", Texture.class));
			break;
		case 4:
			currentSprite = new Sprite(game.assets.get("bgobjects/grass4.png", Texture.class));
			break;
		}
		// Height is 15% of h and width 1.455 times that; with spawn's width 100, h is 300 and the
		// tuft is 65.475 by 45.
		currentSprite.setSize(h * 0.15F * 1.455F, h * 0.15F);
		currentSprite.setPosition(value - currentSprite.getWidth() * 0.5F, skyLevel * 0.90F);
		if (MathUtils.random(1, 2) == 1)
			currentSprite.flip(true, false);
		sprites.add(currentSprite);
	}

	/**
	 * Sets a bottom-centre origin so later rotations pivot at the object's base, centres it on 1.5
	 * screen widths, and mirrors it half the time, returning true when it did.
	 */
	private boolean placeSprite(final int skyLevel) {
		currentSprite.setOrigin(currentSprite.getWidth() * 0.5F, 0.0F);
		// With a screen width of 800 and a sprite width of 200, x = 1200 − 100 = 1100, so the
		// sprite starts fully off-screen.
		currentSprite.setPosition(Gdx.graphics.getWidth() * 1.5F - currentSprite.getWidth() * 0.5F, skyLevel * 0.95F);

		switch (MathUtils.random(1, 2)) {
		case 1:
			currentSprite.flip(true, false);
			return true;
		default:
			return false;
		}
	}

	// Spawns a random object for the current biome and returns a random spacing value (0 if nothing was spawned).
	public final short spawn(final Game2 game, final short width, final int skyLevel) {
		// Every object is scaled from h; width 100 gives h 300, so dcactus1 is 240 high and 114.48
		// wide.
		final int h = width * 3;

		switch (biome) {
		case DESERT:
			switch (MathUtils.random(0, 6)) {
			case 0:
				currentSprite = new Sprite(game.assets.get("bgobjects/desert/dcactus1.png", Texture.class));
				currentSprite.setSize(h * 0.80F * 0.477F, h * 0.80F);
				placeSprite(skyLevel);
				// Overrides the position placeSprite set, using 0.60 of getWidth() instead of 0.5 and 90%
				// of skyLevel instead of 95%.
				currentSprite.setPosition(Gdx.graphics.getWidth() * 1.5F - currentSprite.getWidth() * 0.60F, skyLevel * 0.9F);
				sprites.add(currentSprite);
				// The returned short is a spacing the caller can use before the next spawn; each
				// object has its own range.
				return (short) MathUtils.random(80, 100);
			case 1:
				currentSprite = new Sprite(game.assets.get("bgobjects/desert/dcactus2.png", Texture.class));
				currentSprite.setSize(h * 0.40F * 1.555F, h * 0.40F);
				placeSprite(skyLevel);
				// Rotates a random whole number of degrees between −5 and 5 about the base origin
				// set by placeSprite.
				currentSprite.setRotation(MathUtils.random(-5, 5));
				sprites.add(currentSprite);
				return (short) MathUtils.random(40, 100);
			case 2:
				currentSprite = new Sprite(game.assets.get("bgobjects/desert/dpalm1.png", Texture.class));
				currentSprite.setSize(h * 0.987F, h);
				placeSprite(skyLevel);
				currentSprite.setRotation(MathUtils.random(-5, 5));
				sprites.add(currentSprite);
				// Computed after placeSprite and setRotation(...), so the grass follows the object's final
				// position. The factor differs per object.
				addGrass(game, h, skyLevel, currentSprite.getX() + currentSprite.getWidth() * currentSprite.getScaleX() * 0.60F);
				return (short) MathUtils.random(60, 100);
			case 3:
				currentSprite = new Sprite(game.assets.get("bgobjects/desert/dpalm2.png", Texture.class));
				currentSprite.setSize(h * 0.758F, h);
				placeSprite(skyLevel);
				currentSprite.setRotation(MathUtils.random(-5, 5));
				sprites.add(currentSprite);
				// The anchor argument is evaluated before addGrass replaces currentSprite, so it
				// still measures the palm; e.g. x 1100 and width 227.4 give an anchor of 1213.7.
				addGrass(game, h, skyLevel, currentSprite.getX() + currentSprite.getWidth() * currentSprite.getScaleX() * 0.5F);
				return (short) MathUtils.random(60, 100);
			case 4:
				currentSprite = new Sprite(game.assets.get("bgobjects/desert/dpalm3.png", Texture.class));
				currentSprite.setSize(h * 0.925F, h);
				placeSprite(skyLevel);
				sprites.add(currentSprite);
				addGrass(game, h, skyLevel, currentSprite.getX() + currentSprite.getWidth() * currentSprite.getScaleX() * 0.55F);
				return (short) MathUtils.random(90, 130);
			case 5:
				currentSprite = new Sprite(game.assets.get("bgobjects/desert/dpalm4.png", Texture.class));
				currentSprite.setSize(h * 0.56F, h);
				placeSprite(skyLevel);
				currentSprite.setRotation(MathUtils.random(-5, 5));
				sprites.add(currentSprite);
				addGrass(game, h, skyLevel, currentSprite.getX() + currentSprite.getWidth() * currentSprite.getScaleX() * 0.5F);
				return (short) MathUtils.random(60, 100);
			case 6:
				currentSprite = new Sprite(game.assets.get("bgobjects/desert/dtree1.png", Texture.class));
				currentSprite.setSize(h * 1.489F, h);
				placeSprite(skyLevel);
				sprites.add(currentSprite);
				addGrass(game, h, skyLevel, currentSprite.getX() + currentSprite.getWidth() * currentSprite.getScaleX() * 0.5F);
				return (short) MathUtils.random(100, 120);
			}
			break;
		case MUD:
			// Rolls 0–5 but only 0–4 have cases, so a roll of 5 leaves this switch and spawn
			// returns 0 with nothing added.
			switch (MathUtils.random(0, 5)) {
			case 0:
				currentSprite = new Sprite(game.assets.get("bgobjects/mud/tree1.png", Texture.class));
				currentSprite.setSize(h * 0.7F * 1.145F, h * 0.7F);
				placeSprite(skyLevel);
				currentSprite.setRotation(MathUtils.random(-5, 5));
				sprites.add(currentSprite);
				return (short) MathUtils.random(80, 100);
			case 1:
				currentSprite = new Sprite(game.assets.get("bgobjects/mud/tree2.png", Texture.class));
				currentSprite.setSize(h * 0.9F * 0.509F, h * 0.9F);
				placeSprite(skyLevel);
				currentSprite.setRotation(MathUtils.random(-5, 5));
				sprites.add(currentSprite);
				addGrass(game, h, skyLevel, currentSprite.getX() + currentSprite.getWidth() * currentSprite.getScaleX() * 0.5F);
				return (short) MathUtils.random(40, 100);
			case 2:
				currentSprite = new Sprite(game.assets.get("bgobjects/mud/tree3.png", Texture.class));
				currentSprite.setSize(h * 0.8F * 0.522F, h * 0.8F);
				placeSprite(skyLevel);
				currentSprite.setRotation(MathUtils.random(-5, 5));
				sprites.add(currentSprite);
				addGrass(game, h, skyLevel, currentSprite.getX() + currentSprite.getWidth() * currentSprite.getScaleX() * 0.5F);
				return (short) MathUtils.random(60, 100);
			case 3:
				currentSprite = new Sprite(game.assets.get("bgobjects/mud/tree4.png", Texture.class));
				currentSprite.setSize(h * 0.411F, h);
				placeSprite(skyLevel);
				currentSprite.setRotation(MathUtils.random(-5, 5));
				sprites.add(currentSprite);
				addGrass(game, h, skyLevel, currentSprite.getX() + currentSprite.getWidth() * currentSprite.getScaleX() * 0.5F);
				return (short) MathUtils.random(60, 100);
			case 4:
				currentSprite = new Sprite(game.assets.get("bgobjects/mud/tree5.png", Texture.class));
				currentSprite.setSize(h * 0.6F * 0.812F, h * 0.6F);
				placeSprite(skyLevel);
				sprites.add(currentSprite);
				// Here setRotation(...) runs after the add, but the list holds this same object, so the
				// stored sprite still changes.
				currentSprite.setRotation(MathUtils.random(-5, 5));
				addGrass(game, h, skyLevel, currentSprite.getX() + currentSprite.getWidth() * currentSprite.getScaleX() * 0.5F);
				return (short) MathUtils.random(90, 130);
			}
			break;
		}
		// Reached only when no case spawned anything; a 0 spacing tells the caller nothing was
		// added.
		return 0;
	}

	/**
	 * Darkens all current sprites equally: shadeAlpha 0 leaves full colour and 0.3 gives RGB 0.7,
	 * while alpha stays 1. Sprites spawned afterwards keep their default colour until this is
	 * called again.
	 */
	public final void setShade(final float shadeAlpha) {
		for (final Sprite sprite : sprites) {
			sprite.setColor(1.0F - shadeAlpha, 1.0F - shadeAlpha, 1.0F - shadeAlpha, 1.0F);
		}
	}

	/**
	 * Moves each sprite left by speed × delta and removes it through the iterator, which avoids
	 * skipping elements while removing.
	 */
	public final void update(final float delta, final float speed) {
		Iterator<Sprite> i = sprites.iterator();
		Sprite sprite;
		while (i.hasNext()) {
			sprite = i.next();
			// Half the screen width uses integer division, so at width 800 a sprite is dropped
			// once its x reaches −400, a margin that lets wide objects leave the screen before
			// removal.
			if (sprite.getX() + Gdx.graphics.getWidth() / 2 <= 0) {
				i.remove();
			} else
				sprite.setX(sprite.getX() - speed * delta);
		}
	}

	/**
	 * Draws in list order, so a grass tuft, added after its object, covers that object's base; per
	 * libGDX, the caller must have begun the batch.
	 */
	public final void draw(final SpriteBatch batch) {
		for (final Sprite sprite : sprites) {
			sprite.draw(batch);
		}
	}
}
