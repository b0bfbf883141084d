/*
 * Builds a 512-pixel planet sprite whose surface texture is scrolled through a distortion shader,
 * with cloud, glow, atmosphere, shadow and light layers drawn over it. The constructor runs
 * initialize, where loadAssets loads every texture and compiles the shader, and setupRandomPlanet
 * then picks one of six presets that set the surface texture and which layers show. randomizeLook
 * can later choose again from the five surface textures with a random hue and random layer
 * switches. draw must be called between the caller's batch.begin and end, because it ends and
 * restarts that batch itself. Each draw also advances the scroll offsets by the frame time.
 */
package app.input;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import com.badlogic.gdx.Gdx;

import java.util.Random;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import game.AppGame;

import app.render.HsvColors;

public class PlanetScene extends Sprite {
	/**
	 * Side length in pixels of the planet, shadow and atmosphere sprites.
	 */
	private final int size = 512;
	private final AppGame game;
	private Random random;
	private boolean showAtmosphere;
	/**
	 * spin is the planet's rotation in degrees; zoom is passed as the rotation argument of the
	 * cloud, atmosphere and shadow draws.
	 */
	private float spin;
	private float zoom;
	
	private Texture cloudTexture;
	private Sprite cloudSprite;

	private Texture earthTexture;
	private Texture planet1Texture;
	private Texture planetTexture;
	private Texture whitePlanetTexture;
	private Texture brownPlanetTexture;
	/**
	 * The five surface textures randomizeLook chooses from, filled in loadAssets.
	 */
	private Texture[] textures;
	private Texture glowTexture;
	private Sprite glowSprite;

	private boolean showGlow;
	private TextureRegion light2Sprite;
	private TextureRegion lightSprite;
	private boolean showLights;
	private boolean showClouds;
	private Texture shadowTexture;
	private Sprite shadowSprite;
	private Texture atmosphereTexture;
	private Sprite atmosphereSprite;
	/**
	 * offsetA is uploaded as the shader's Velocity: its x drifts with time and its y stays at 0.5.
	 */
	private float[] offsetB;
	private float[] offsetA;
	private Texture dudvTexture;
	/**
	 * Passes colour and texture coordinate through unchanged and transforms the position by
	 * u_projTrans.
	 */
	private static String vertexShader =
            "#ifdef GL_ES\n"
          + "#define LOWP lowp\n"
          + "precision mediump float;\n"
          + "#else\n"
          + "#define LOWP\n"
          + "#endif\n"
          + "\n"
          + "attribute vec4 a_color;\n"
          + "attribute vec3 a_position;\n"
          + "attribute vec2 a_texCoord0;\n"
          + "\n"
          + "uniform mat4 u_projTrans;\n"
          + "\n"
          + "varying vec4 v_color;\n"
          + "varying vec2 v_texCoord0;\n"
          + "\n"
          + "void main() {\n"
          + "    v_color = a_color; \n"
          + "    v_texCoord0 = a_texCoord0; \n"
          + "    gl_Position =  u_projTrans * vec4(a_position, 1.);\n"
          + "}";
	/**
	 * The fragment shader maps a DuDvMap sample from 0..1 to -1..1. It divides the x by 4 and the
	 * y by 2, adds Velocity, and samples the surface there. All four DuDvMap reads use the same
	 * coordinate, so middle equals one remapped sample: a texel of 0.75 gives 0.5, and then 0.125
	 * for x. The output alpha is scaled by the distortion map's alpha.
	 */
	private static String fragmentShader =   "#ifdef GL_ES\n"
		    + "#define LOWP lowp\n"
		    + "precision mediump float;\n"
		    + "#else\n"
		    + "#define LOWP\n"
		    + "#endif\n"
		    + "\n"
		    + "varying vec2 v_texCoord0;\n"
		    + "uniform sampler2D u_sampler2D;\n" //is the picture
		    + "uniform sampler2D DuDvMap;\n" //this is the distortion map
		    + "uniform float mulAplha;\n"
		    + "uniform vec2 Velocity;\n"
		    + "varying vec4 v_color;\n"
		    + "void main(){\n"
		    + "    vec2 source = v_texCoord0; //FRAGCOORD.xy;\n"
		    + "    vec4 right = (texture2D(DuDvMap, v_texCoord0) * 2.0) - 1.0;\n"
		    + "    vec4 left = (texture2D(DuDvMap, v_texCoord0) * 2.0) - 1.0;\n"
		    + "    vec4 left2 = (texture2D(DuDvMap, v_texCoord0) * 2.0) - 1.0;\n"
		    + "    vec4 right2 = (texture2D(DuDvMap, v_texCoord0) * 2.0) - 1.0;\n"
		    + "    vec4 middle = right / 4.0 + left / 4.0 + right2 / 4.0 + left2 / 4.0;\n"
		    + "    vec2 coord = middle.rg;\n"
		    + "    coord.x = coord.x / 4.0; \n"
		    + "    coord.y = coord.y / 2.0;\n"
		    + "    coord += Velocity;\n"
		    + "    vec4 result = texture2D(u_sampler2D, coord);\t"
		    + "    vec4 pixel_color = texture2D(DuDvMap,v_texCoord0);\n"
		    + "    if (mulAplha > 0.) result.rgb *= result.a; \n"
		    + "    gl_FragColor = vec4(result.rgb, middle.a * result.a) * v_color * pixel_color.a;\n"
		    + "}";
	public PlanetScene(AppGame game){
		this.game = game;
		initialize();
	}
	
	private void setupRandomPlanet(){
		// With pedantic off, setting a uniform the compiled program lacks does not throw.
		ShaderProgram.pedantic = false;
		spin = 24.3f;
		zoom = 15f;

		showAtmosphere = true;
		showLights = true;
		showClouds = true;
		showGlow = false;

		offsetA = new float[2];
		offsetB = new float[2];

		// nextInt(6) yields 0 to 5, and each value maps to exactly one preset.
		int type = random.nextInt(6);

		if(type == 0) useBrownPlanet();
		else if(type == 1) useWhitePlanet();
		else if(type == 2) usePlanet();
		else if(type == 3) useBlueAtmosphere();
		else if(type == 4) useEarth();
		else if(type == 5) usePlainPlanet();

		// The region must be reset after the preset, so that it spans the whole texture the preset
		// chose.
		this.setRegion(
			0, 0, 
			getTexture().getWidth(), 
			getTexture().getHeight());
		// The overridden setSize also centres the origin, so the rotation by spin pivots on the
		// disc's centre.
		setSize(size, size);
		this.flip(false, true);

		setRotation(spin);

		// A failed compile is only printed to standard output.
		if (!shader.isCompiled()) 
			System.out.println(shader.getLog());
	}
	
	private void prepareSprite(TextureRegion region) {
		region.flip(false, true);
	} 
	/**
	 * Repeat wrap makes the coordinates that Velocity shifts beyond 0..1 tile instead of clamping
	 * at the edge.
	 */
	private void setRepeatLinear(Texture texture) {
		texture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
	}
	
	public ShaderProgram shader;

	/**
	 * Must run before setupRandomPlanet, whose presets use these textures and which reads
	 * shader.isCompiled.
	 */
	private void loadAssets(){
		shader = new ShaderProgram(vertexShader, fragmentShader);
		textures = new Texture[5];
		earthTexture = game.assets.loadTexture("data/planet/earth.jpg");
		planetTexture = game.assets.loadTexture("data/planet/planet.jpg");
		whitePlanetTexture = game.assets.loadTexture("data/planet/WhitePlanet.jpg");
		brownPlanetTexture = game.assets.loadTexture("data/planet/BrownPlanet.jpg");
		planet1Texture = game.assets.loadTexture("data/planet/planet1.jpg");
		textures[0] = earthTexture;
		textures[1] = planetTexture;
		textures[2] = whitePlanetTexture;
		textures[3] = brownPlanetTexture;
		textures[4] = planet1Texture;
		cloudTexture = game.assets.loadTexture("data/planet/planetary-cloud.png");
		cloudSprite = new Sprite(cloudTexture);
		prepareSprite(cloudSprite);
		glowTexture = game.assets.loadTexture("data/planet/planet_glow.jpg"); 
		glowSprite = new Sprite(glowTexture);
		prepareSprite(glowSprite);

		setRepeatLinear(earthTexture);
		setRepeatLinear(planetTexture);
		setRepeatLinear(whitePlanetTexture);
		setRepeatLinear(brownPlanetTexture);
		setRepeatLinear(planet1Texture);
		setRepeatLinear(cloudTexture);
		setRepeatLinear(glowTexture);
		// The distortion map keeps its default wrap; draw binds it to texture unit 1.
		dudvTexture = game.assets.loadTexture("data/planet/dudv.png");

		shadowTexture = game.assets.loadTexture("data/planet/shadow.png");
		shadowSprite = new Sprite(shadowTexture);
		prepareSprite(shadowSprite);
		shadowSprite.setSize(size, size);
		
		lightSprite = new TextureRegion(game.assets.loadTexture("data/planet/light.png"));
		lightSprite.flip(false, true);
		light2Sprite = new TextureRegion(game.assets.loadTexture("data/planet/light2.png"));
		light2Sprite.flip(false, true);

		atmosphereTexture = game.assets.loadTexture("data/planet/atmosphere.png");
		atmosphereSprite = new Sprite(atmosphereTexture);
		prepareSprite(atmosphereSprite);
		atmosphereSprite.setSize(size, size);
	}
	private void initialize(){
		loadAssets();

		random = new Random();
		setupRandomPlanet();
	}
	/**
	 * Uses the brown planet's layers, but turns the atmosphere back on and applies a blue tint.
	 */
	public void useEarth() {
		useBrownPlanet();

		showAtmosphere = true;
		setColor(new Color(0.15f, 0, 0.8f, 1));
	}

	public void usePlainPlanet(){
		setTexture(planetTexture);

		showAtmosphere = true;
		// The chained assignment sets both flags false; showLights keeps whatever value it already
		// had.
		showClouds = showGlow = false;
	}

	public void useBlueAtmosphere(){
		// A white tint clears any tint left by useEarth or randomizeLook.
		setColor(1f, 1f, 1f, 1f);
		setTexture(earthTexture);

		showAtmosphere = true;
		showClouds = true;
		showGlow = false;
	}
	public void useBrownPlanet() {
		setTexture(brownPlanetTexture);

		showAtmosphere = false;
		showClouds = false;
		showGlow = false;
	}

	/* randomize surface texture, tint and layers */
	public void randomizeLook(){
		// Index 0 to 4 into the five surface textures.
		int tex = random.nextInt(textures.length);

		setTexture(textures[tex]);

		// Only the hue is random, over 0 to 360; the other two arguments are fixed.
		Color tint = HsvColors.fromHsv(
		360f * random.nextFloat(), 
		90f, 
		100f);

		tint.a = 1f;
		setColor(tint);

		showAtmosphere = random.nextBoolean();
		showClouds = random.nextBoolean();
		showGlow = random.nextBoolean();
		showLights = random.nextBoolean();
	}

	/**
	 * Offsets move opposite to time. At 60 frames per second, dt is about 0.0167, so offsetA's x
	 * falls by about 0.00042 per frame, which is one texture width every 40 seconds.
	 */
	public void updateOffsets(float deltaTime) {
		float delta = -deltaTime;
		offsetA[0] += delta/40f;
		offsetA[1] = 0.5f;
		offsetB[0] += delta/44f;
		offsetB[1] = 0.5f;
	}

	public void useWhitePlanet() {
		setTexture(whitePlanetTexture);

		showAtmosphere = true;
		showClouds = false;
		showGlow = false;
	}
	/**
	 * Disposes the old program before initialize compiles a new one, reloads the assets and picks
	 * a fresh random preset.
	 */
	public void reset(){
		shader.dispose();
		initialize();
	}
	@Override
	public void draw(Batch batch){
		updateOffsets(Gdx.graphics.getDeltaTime());
		// Ending and restarting the caller's batch sends out everything queued before the planet.
		batch.end();
		batch.begin();

		/* rebind the "dudv" texture to position 1 */
		dudvTexture.bind(1);
		// bind(1) leaves unit 1 active, so unit 0 is made active again for the batch's own texture
		// binds, which u_sampler2D reads.
		Gdx.gl.glActiveTexture(GL20.GL_TEXTURE0);
		
		// Uniforms can only be set while the program is bound, hence the begin/end pair around
		// them.
		shader.begin(); 

		// "DuDvMap" samples texture unit 1
		shader.setUniformi("DuDvMap", 1); 

		// scroll offset for the surface texture
		shader.setUniform2fv("Velocity" , offsetA , 0 , 2);
		shader.end();
		
		batch.setShader(shader);

		// Draws the surface with the distortion shader, using this sprite's region, tint and
		// rotation.
		super.draw(batch);

		// remember the game batch's blend functions to restore them after each layer
		int blendSrc = game.batch.getBlendSrcFunc();
		int blendDst = game.batch.getBlendDstFunc();

		// mulAplha is 1 only for the clouds, premultiplying their colour by alpha, and is set back
		// to 0 after; the batch is flushed around them so the value holds for them alone.
		if(showClouds){
			batch.flush();
			shader.setUniformf("mulAplha" , 1); 
			cloudSprite.setColor(new Color(0xAAFFFFFF));
			batch.draw(
				cloudSprite, 
				getX(), getY(), 
				getOriginX(), getOriginY(), 
				getWidth(), getHeight(), 
				getScaleX(), getScaleY(), 
				zoom);
			batch.flush();
			shader.setUniformf("mulAplha" , 0); 
			
			game.batch.setBlendFunction(blendSrc, blendDst);
		}
		
		game.batch.setBlendFunction(blendSrc, blendDst);

		// Restarting the batch and clearing its shader means the glow, atmosphere, shadow and
		// lights use the default shader unless set otherwise.
		batch.end();
		batch.begin();

		batch.setShader(null);
		batch.flush();
		
		if(showGlow){
			// Source-alpha-to-one blending is additive, so the glow only brightens what lies
			// beneath it.
			game.batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
			batch.setShader(shader);
			glowSprite.setColor(new Color(0xFF224488));
			batch.draw(
				glowSprite, 
				getX(), getY(), 
				getOriginX(), getOriginY(), 
				getWidth(), getHeight(), 
				getScaleX(), getScaleY(), 
				0f);

			batch.setShader(null);

			game.batch.setBlendFunction(blendSrc, blendDst);
		}

		if(showAtmosphere){
			game.batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);

			// The atmosphere is scaled by 1.16, extending past the disc: 512 × 1.16 ≈ 594 pixels.
			batch.draw(
				atmosphereSprite, 
				getX(), getY(), 
				getOriginX(), getOriginY(), 
				getWidth(), getHeight(), 
				1.16f * getScaleX(), 1.16f * getScaleY(), 
				zoom);

			game.batch.setBlendFunction(blendSrc, blendDst);
		}

		shader.setUniformf("mulAplha" , 1);
		// The shadow is scaled by 1.05, about 538 pixels, so it covers the planet's edge.
		batch.draw(
			shadowSprite, 
			getX(), getY(), 
			getOriginX(), getOriginY(), 
			getWidth(), getHeight(), 
			1.05f * getScaleX(), 1.05f * getScaleY(), 
			zoom);
		shader.setUniformf("mulAplha" , 0); 

		game.batch.setBlendFunction(blendSrc, blendDst);

		// Set on the batch, not on game.batch, and stays in force after draw returns.
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		if(showLights){
			// Both lights are drawn 80 pixels lower in x and 30 lower in y than the planet, with
			// the same size and origin.
			batch.draw(
				lightSprite, 
				getX() - 80, getY() - 30, 
				getOriginX(), getOriginY(), 
				getWidth(), getHeight(), 
				getScaleX(), getScaleY(), 
				0);
			batch.draw(
				light2Sprite, 
				getX() - 80, getY() - 30,
				getOriginX(), getOriginY(), 
				getWidth(), getHeight(), 
				getScaleX(), getScaleY(), 
				0);
		}

		game.batch.setBlendFunction(blendSrc, blendDst);
	}
	@Override
	public void setSize(float width_, float height_){
		super.setSize(width_, height_);
		this.setOrigin(width_/2f, height_/2f);
	}
	/**
	 * Applies the same texture and layer flags as usePlainPlanet.
	 */
	public void usePlanet() {
		setTexture(planetTexture);

		showAtmosphere = true;
		showClouds = false;
		showGlow = false;
	}
}
