/*
 * Drives the real JudgeCucumberAnimation sketch one frame at a time and checks how it behaves in
 * play. start() launches a new sketch, waits until setup() has produced its first frame, then
 * stops the animation loop so only frames() advances the game. press() and release() imitate key
 * events by setting the sketch's key fields before calling its handlers. Each test combines these
 * to move, jump, sit or collide, then reads positions, sprites, health, score or screen pixels.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.Set;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import processing.core.PApplet;
import processing.core.PImage;

// Runs the real sketch on the display (Xvfb in CI), stops its loop once setup() has run and
// steps frames with draw(), feeding keys the way Processing does.
class JudgeCucumberAnimationTest {
  /**
   * Replaced in start() before every test, so no state carries over between tests.
   */
  JudgeCucumberAnimation sketch;

  @BeforeEach
  void start() throws InterruptedException {
    sketch = new JudgeCucumberAnimation();
    PApplet.runSketch(new String[] {"JudgeCucumberAnimation"}, sketch);
    // Polls every 50 ms and fails after 400 tries, roughly 20 seconds, if setup() never finishes.
    for (int wait = 0; sketch.frameCount < 1; wait++) {
      assertTrue(wait < 400, "setup() did not finish");
      Thread.sleep(50);
    }
    // With the loop stopped, only frames() calls draw(). The pause gives a draw already under way
    // on the animation thread time to end.
    sketch.noLoop();
    Thread.sleep(200);
  }

  void frames(int count) {
    for (int i = 0; i < count; i++) {
      // Wrapping draw() in beginDraw()/endDraw() lets pixels drawn here be read back with
      // sketch.get().
      sketch.g.beginDraw();
      sketch.draw();
      sketch.g.endDraw();
    }
  }

  void press(char key) {
    // The key is set before the handler runs because the handler reads sketch.key.
    sketch.key = key;
    sketch.keyPressed = true;
    sketch.keyPressed();
  }

  void release(char key) {
    sketch.key = key;
    sketch.keyPressed = false;
    sketch.keyReleased();
  }

  @Test
  void gameStartsWithEverythingSetUp() {
    java.awt.Frame window = ((processing.awt.PSurfaceAWT.SmoothCanvas) sketch.getSurface().getNative()).getFrame();
    assertEquals("Cucumber Justice", window.getTitle());
    // The width is the display width divided by 1.5 and truncated, so a 1920-pixel display gives
    // 1280.
    assertEquals(PApplet.parseInt(sketch.displayWidth / 1.5f), sketch.width);
    assertEquals(sketch.width, sketch.background.width);
    assertEquals(sketch.height, sketch.background.height);
    assertEquals(sketch.ground, sketch.judge.position.y);
    assertEquals(sketch.ground, sketch.cucumber.position.y);
    assertTrue(sketch.cucumber.position.x > sketch.width / 2);
    assertTrue(sketch.desk.position.x > 0 && sketch.desk.position.x < sketch.width);
    assertEquals(50, sketch.judge.health);
    assertNotNull(sketch.health);
    for (JudgeCucumberAnimation.Platform platform : sketch.map1.platforms) {
      assertNotNull(platform.sprite);
    }
    frames(1);
    assertFalse(sketch.gameOver);
  }

  @Test
  void platformsAreDrawnBehindTheCharacters() {
    frames(1);
    for (JudgeCucumberAnimation.Platform platform : sketch.map1.platforms) {
      // This is the platform's centre: its position plus half the scaled sprite size. The test
      // expects the pixel there to match the sprite's top-left pixel.
      int x = (int) (platform.position.x + platform.size * platform.sprite.width / 2);
      int y = (int) (platform.position.y + platform.size * platform.sprite.height / 2);
      assertEquals(platform.sprite.get(0, 0), sketch.get(x, y));
    }
  }

  @Test
  void judgeRunsBothWaysAndStopsOnRelease() {
    float start = sketch.judge.position.x;
    press('d');
    frames(10);
    // Each frame adds moveSpeed, so with a speed of 5, ten frames end 50 pixels right of start.
    assertEquals(start + 10 * sketch.judge.moveSpeed, sketch.judge.position.x);
    assertEquals(1, sketch.judge.direction);
    release('d');
    frames(5);
    assertEquals(start + 10 * sketch.judge.moveSpeed, sketch.judge.position.x);
    press('a');
    frames(5);
    // Ten steps right and then five left leave a net of five steps.
    assertEquals(start + 5 * sketch.judge.moveSpeed, sketch.judge.position.x);
    assertEquals(-1, sketch.judge.direction);
    // Holding both directions cancels out; releasing one leaves the other working.
    press('d');
    frames(5);
    assertEquals(start + 5 * sketch.judge.moveSpeed, sketch.judge.position.x);
    release('a');
    frames(5);
    assertEquals(start + 10 * sketch.judge.moveSpeed, sketch.judge.position.x);
    // A move past the window's edge is dropped.
    release('d');
    press('a');
    // Twenty steps left from start plus ten steps would cross the left edge unless the move is
    // dropped.
    frames(20);
    assertTrue(sketch.judge.position.x > 0);
  }

  @Test
  void judgeJumpsWithWAndSpaceAndFallsBack() {
    for (char key : new char[] {'w', ' '}) {
      press(key);
      frames(1);
      release(key);
      assertTrue(sketch.judge.velocity.y < 0, "jump with '" + key + "'");
      float top = sketch.judge.position.y;
      // Capped at 100 frames. Screen y grows downward, so the minimum y is the highest point
      // reached.
      for (int i = 0; i < 100 && sketch.judge.position.y < sketch.ground; i++) {
        frames(1);
        top = Math.min(top, sketch.judge.position.y);
      }
      assertTrue(top < sketch.ground - 100);
      assertTrue(sketch.judge.position.y >= sketch.ground);
      // One frame after landing, the vertical velocity must be back to zero.
      frames(1);
      assertEquals(0, sketch.judge.velocity.y);
    }
  }

  // The sprites other than idle that the judge shows over a number of frames with the key held.
  Set<PImage> spritesWhileHolding(char key, int count) {
    press(key);
    Set<PImage> shown = new HashSet<>();
    for (int i = 0; i < count; i++) {
      frames(1);
      shown.add(sketch.judge.current);
    }
    release(key);
    shown.remove(sketch.judge.idle);
    return shown;
  }

  @Test
  void judgeShowsTheSpriteAnimatePicks() {
    JudgeCucumberAnimation.Subject judge = sketch.judge;
    assertSame(judge.idle, judge.current);
    assertEquals(Set.of(judge.running), spritesWhileHolding('d', 50));
    frames(1);
    assertSame(judge.idle, judge.current);
    assertEquals(Set.of(judge.sitting), spritesWhileHolding('s', 20));

    press('w');
    frames(1);
    release('w');
    assertSame(judge.jump, judge.current);
    // The jump sprite shows while velocity.y is at most zero. One frame after it turns positive,
    // the fall sprite should appear.
    while (judge.velocity.y <= 0) {
      frames(1);
    }
    frames(1);
    assertSame(judge.fall, judge.current);
    while (judge.velocity.y != 0) {
      frames(1);
    }
    frames(1);
    assertSame(judge.idle, judge.current);
  }

  @Test
  void cucumberPatrolsTurnsAtTheEdgesAndJumps() {
    JudgeCucumberAnimation.Object cucumber = sketch.cucumber;
    // A fixed seed makes the cucumber's random choices repeat, so whether it jumps within 400
    // frames is the same on every run.
    sketch.randomSeed(1);
    // Offset is half the scaled image width. A turn is accepted only within moveSpeed of where the
    // cucumber's edge meets the window's edge.
    float offset = cucumber.size * cucumber.image.width / 2;
    boolean jumped = false;
    int turns = 0;
    float last = cucumber.position.x;
    // Starting at -1 makes a first step to the right count as a turn.
    float lastStep = -1;
    for (int i = 0; i < 400; i++) {
      frames(1);
      float step = cucumber.position.x - last;
      assertEquals(cucumber.moveSpeed, Math.abs(step));
      if (Math.signum(step) != Math.signum(lastStep)) {
        turns++;
        assertTrue(last < offset + cucumber.moveSpeed || last > sketch.width - offset - cucumber.moveSpeed);
      }
      jumped |= cucumber.velocity.y < 0;
      last = cucumber.position.x;
      lastStep = step;
    }
    assertTrue(turns >= 2, "turned " + turns + " times");
    assertTrue(jumped);
    assertFalse(sketch.gameOver);
  }

  @Test
  void cucumberDrainsHealthUntilGameOverStays() {
    // Putting the cucumber on the judge's position forces a hit on the next frame.
    sketch.cucumber.position.set(sketch.judge.position);
    frames(1);
    assertEquals(50 - sketch.cucumber.damage, sketch.judge.health);
    assertFalse(sketch.gameOver);

    // With health at 1, a single hit ends the game.
    sketch.judge.health = 1;
    sketch.cucumber.position.set(sketch.judge.position);
    frames(1);
    assertTrue(sketch.gameOver);
    float x = sketch.judge.position.x;
    press('d');
    frames(10);
    assertTrue(sketch.gameOver);
    assertEquals(x, sketch.judge.position.x);
    assertEquals(sketch.gameOverImg.get(sketch.width / 2, sketch.height / 2), sketch.get(sketch.width / 2, sketch.height / 2));
  }

  @Test
  void sittingAtTheDeskScores() {
    JudgeCucumberAnimation.Objective desk = sketch.desk;
    desk.position.x = sketch.width / 4;
    sketch.judge.position.x = desk.position.x;
    press('s');
    frames(10);
    // Sitting drains one hp per frame, so after ten frames hp is 40. Forty more frames empty it,
    // which scores a point, refills hp to 50 and moves the desk.
    assertEquals(40, desk.hp);
    frames(40);
    assertEquals(1, sketch.points);
    assertEquals(50, desk.hp);
    assertNotEquals(sketch.width / 4, desk.position.x);
    release('s');

    // Away from the desk, holding s scores nothing.
    sketch.judge.position.x = desk.position.x > sketch.width / 2 ? 10 : sketch.width - 10;
    press('s');
    frames(60);
    assertEquals(50, desk.hp);
    assertEquals(1, sketch.points);
  }
}
