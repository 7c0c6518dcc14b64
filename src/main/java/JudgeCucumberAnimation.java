import processing.core.PApplet;
import processing.core.PImage;
import processing.core.PVector;
import processing.sound.SoundFile;

public class JudgeCucumberAnimation extends PApplet {


  Subject judge;
  Object cucumber;
  Objective desk;
  HealthBar health;
  SoundFile bgMusic;

  float gravity = 0.5f;
  float ground;
  int points;
  PImage background; 
  PImage icon;
  PImage gameOverImg;
  boolean gameOver=false; 



  float oUp;
  float oLeft;
  float oRight;

  public void settings() {
      
      // Window is two thirds of display width at 16:9. For example, 1920 gives 1280 x 720.
      size(parseInt(displayWidth/1.5f), parseInt(displayWidth/1.5f/16*9));

    noSmooth();
  }


  public void setup() {
    icon = loadImage("icon.png");
    background = loadImage("background.jpg");
    gameOverImg = loadImage("gameOver.jpg");
    surface.setTitle("Cucumber Justice");
    surface.setLocation(displayWidth/2 - width/2, displayHeight/2 - height/2);
    surface.setIcon(icon);
    background.resize(width, height);
    gameOverImg.resize(width, height);


    // Integer arithmetic: 720*8/9 gives ground 640.
    ground=height*8/9;

    //creating object from class trying with subjects first
    judge=new Subject(4, 13, 6);
    judge.idle=loadImage("idle.png");
    judge.jump=loadImage("jump.png");
    judge.fall=loadImage("fall.png");
    //assigning current animation to idle for initial launch
    judge.current=judge.idle;
    //loading running and sitting sprites
    judge.running=new PImage[8];
    judge.sitting=new PImage[2];
    //loading from front to back
    for (int i=0; i<judge.running.length; i++) {
      judge.running[i]=loadImage("run"+i+".png");
    }
    for (int i=0; i<judge.sitting.length; i++) {
      judge.sitting[i]=loadImage("sit"+i+".png");
    }

    //the size of the sprite
    judge.size=width/400;
    //final start location of the character
    judge.position=new PVector(judge.size*judge.current.width/2, ground);


    cucumber=new Object(10, 5);
    cucumber.image=loadImage("cucumber_design.png");
    //the size of the sprite
    cucumber.size=width/500;
    //final start location of the character
    cucumber.position=new PVector(width-(cucumber.size)*cucumber.image.width, ground);
    cucumber.velocity=new PVector(0, 0);

//making objective
  desk=new Objective(loadImage("desk.png"), width/400);

//making health bar
health=new HealthBar();

// Runs after size() so the platform positions can use width and height.
presetSetup();

    frameRate(60);

    bgMusic = new SoundFile(this, "music.mp3");
    bgMusic.play();
  }



  public void draw() {
    // Once set, gameOver is never cleared, so updates stop for good.
    if (gameOver) {
      background(gameOverImg);
    } else {
      //update draw animate order
      background(background);
      map1.display();
      judge.update();
      judge.display();
      judge.animate();

      cucumber.update();
      cucumber.display();
      health.display();
      // Drawn last, so the desk and score appear in front of both characters.
      desk.logic();

    }
  }

  //moving and stoping need to be done here

  public void keyPressed() {
    // Movement comes from shared fields set here; Subject.update reads them the following frame.
    judge.move();
  }

  public void keyReleased() {
    judge.stopMove();
  }



 //health bar for the judge
  class HealthBar {
    PVector size; 
    PVector position;
    HealthBar() {
      size=new PVector(width/2, 20);
      position=new PVector(width/2-size.x/2, height*0.02f);
    }
    public void display() {
      rectMode(CORNER);
      //underlying health bar rectangle
      //black with some transparancy
      fill(0, 0, 0, 150);
      noStroke();
      rect(position.x, position.y, size.x, size.y);
      //health bar happens here
      float curWidth=(judge.health/50)*size.x; 
      //fill with red
      fill(255, 0, 0);
      noStroke();
      //make a rectangle fill based on health value of object or subject
      rect(position.x, position.y, curWidth, size.y);
      //make stroke
      noFill();
      stroke(0);
      strokeWeight(3);
      rect(position.x, position.y, size.x, size.y);

      damage();
    }

    public void damage(){

   
     // Overlap is tested every frame, so damage stacks per frame: at 1 per frame the judge's 50
     // health lasts 50 frames, under a second at 60 fps.
     if(cucumber.position.x >judge.position.x-judge.size* judge.current.width/2 && cucumber.position.x < judge.position.x+judge.size*judge.current.width/2 && cucumber.position.y <  judge.position.y+judge.size*judge.current.height/2 && cucumber.position.y > judge.position.y-judge.size*judge.current.height/2) {
           judge.health-=cucumber.damage;
     }
     if (judge.health <= 0) {
        gameOver=true;
     }
    }



  }


// Map class that stores a number of platforms in a map.
class Map {
    Platform[] platforms;
    // Constructor with the number of platforms in the map.
    Map(int size) {
        platforms=new Platform[size];
    }
    // Returns the number of platforms.
    public int platformNum() {
        return platforms.length;
    }
    // display all platforms
    public void display() {
        imageMode(CORNER);
        for (int i=0; i<platforms.length; i++) {
            platforms[i].display();
        }
    }
}



  class Object {
    //make image for cucumber
    PImage image;
    //want this to do two things spawn at right corner and not move but move and come back to the right corner but cant be stationary 

    //THESE ARE VECTORS
    PVector position;
    //position decides where the animation is on the screen
    boolean xDirection=true;

    PVector velocity;
    float jumpHeight;
    float moveSpeed;


    float size;

    int counter=0;

    float damage = 1;

    Object(float jHeight, float mSpeed) {

      //assign global variable to constructor variable
      jumpHeight=jHeight;
      moveSpeed=mSpeed;
    }

    public void update() {

      //update stores logic for movement

      if (xDirection) {
        // xDirection true means moving left (-1), false means moving right (+1). The sum gives
        // velocity.x of plus or minus moveSpeed.
        oLeft=-1;
        oRight=0;
      } else {
        oLeft=0;
        oRight=1;
      }
      //y velocity logic check done below

      if (position.y<ground) {
        velocity.y+=gravity;
      } else {
        velocity.y=0;
      }

      //jump when the AI requests it and the bottom is on the ground
      if (position.y>=ground && oUp!=0 ) {
        velocity.y=-jumpHeight;
      }

      //movement code here i suppose
      velocity.x=moveSpeed*(oLeft+oRight);

      //assignments over do updates and checks here

      //need to calculate potential vector why? because we want to correct out of bounds movement
      PVector nextPosition=new PVector(position.x, position.y);
      nextPosition.add(velocity);


      //x boundary collision
      float offset = size*image.width/2;
      // Crossing an edge only flips direction; position.x still takes the overshoot and moves back
      // on the next frame.
      if (nextPosition.x>width-offset) {
        xDirection = !xDirection;
      }
      if (nextPosition.x<offset) {
        xDirection = !xDirection;
      }

      position.x = nextPosition.x;
      // Vertical movement is accepted only inside a margin of half the sprite width from the top
      // and bottom.
      if (nextPosition.y > offset && nextPosition.y < height - offset) {
        position.y = nextPosition.y;
      }
      jumpAI();
    }

    public void display() {

      pushMatrix();
      //center is important
      translate(position.x, position.y);
      imageMode(CENTER);
      image(image, 0, -(size * image.height) /2, size * image.width, size * image.height);

      popMatrix();
    }

    //make random jump intervals
    public void jumpAI() {
      oUp = 0;
       // random(0,1.9f) returns values in [0,1.9); truncation gives 0 or 1, with 0 for values
       // below 1, about 53% of the time.
       int roll = parseInt(random(0,1.9f));
      // Counter runs 1 to 21, so a jump is rolled once every 21 frames. oUp is set after movement,
      // so it takes effect on the next update.
      if (roll == 0 && counter > 20) {
        oUp = -1;
      }
      if (counter > 20) {
        counter = 0;
      }
      counter++;
    }
  }


class Objective {
    PImage sprite;
    // sprite position
    PVector position;
    //size
    float size;
    float hp = 50;
    Objective(PImage img, float scale) {
      sprite = img;
      size = scale;
      position = new PVector(random(size * sprite.width / 2, width - size * sprite.width / 2), ground);
    }
    
    //draw the desk and the points
    public void display() {
      imageMode(CENTER);
      image(sprite, position.x, position.y - size * sprite.height / 2, size * sprite.width, size * sprite.height);

      //display points
      fill(255);
      textSize(width / 20);
      text(points, width / 30, height / 10);
    }

    public void progress() {
      //draw bar
      rectMode(CENTER);

      //underlying health bar rectangle
      //black with some transparancy
      fill(0, 0, 0, 150);
      noStroke();
      rect(position.x, position.y - size * sprite.height * 2, size * sprite.width, (size * sprite.width) / 10);
      
      //health bar happens here
      float curWidth=(hp/50)*size*sprite.width; 

      //fill with green
      fill(0, 255, 0);
      noStroke();
      //make a rectangle fill based on health value of object or subject
      rect(position.x, position.y - size * sprite.height * 2, curWidth, (size * sprite.width) / 10);

      //make stroke
      noFill();
      stroke(0);
      strokeWeight(3);
      rect(position.x, position.y - size * sprite.height * 2, size * sprite.width, (size * sprite.width) / 10);
    }

    public void logic() {
      //check location of judge and location of objective and collision
      display();
      // The judge must be on the ground (velocity.y 0) and between the desk's left edge and an
      // eighth of its width right of centre. Holding 's' drains 1 hp per frame, so one point takes
      // 50 frames.
      if (judge.position.x > position.x - size * sprite.width / 2 && judge.position.x < position.x + (size * sprite.width) / 8 && judge.velocity.y == 0) {
        //run progress bar and corresponding logic and reset position spawn place whatever
        progress();
        if (keyPressed && key == 's') {
        hp=hp-1;
        //add an attack animation later and emphasize later things that way
      }
      }
      // Refill before respawning so the next desk starts full. The x range keeps the whole sprite
      // on screen.
      if (hp <= 0) {
        hp = 50;
        points += 1;
        position.x = random(size * sprite.width / 2, width - size * sprite.width / 2);
      }

    }
}

//a single platform sprite
class Platform {
    PImage sprite;
    PVector position;
    //size float
    float size;
    // boolean to check if has animation
    //maybe store in array and later neglect run animation
    boolean anim;


    Platform(PImage img, PVector pos, float s, boolean animated) {
        //assign the variables
        sprite = img;
        position = pos;
        size = s;
        anim=animated;
    }
    public void display() {
        //placed from top left
        imageMode(CORNER);
        image(sprite, position.x, position.y, size*sprite.width, size*sprite.height);
    }

    public void animate() {
        
    }

}

      PImage[] platformImg = new PImage[3];
      Map map1=new Map(5);
      Map map2=new Map(6);
      Map map3=new Map(3);
      Map map4=new Map(2);
      Map map5=new Map(1);

      public void presetSetup() {
         for(int i = 0; i < platformImg.length; i++) {
        platformImg[i] = loadImage("platform" + i + ".png");
      }

    map1.platforms[0]=new Platform(platformImg[2], new PVector(0, height/1.45f), 3, false);
    // Platforms are drawn 3x, so subtracting 3 * image width puts the right edge on the window
    // edge.
    map1.platforms[1]=new Platform(platformImg[2], new PVector(width - 3 * platformImg[2].width, height/1.45f), 3, false);
    map1.platforms[2]=new Platform(platformImg[0], new PVector(width / 2 - platformImg[0].width * 3/2, height/2), 3, false);
    map1.platforms[3]=new Platform(platformImg[1], new PVector(7.5f * platformImg[1].width, height/3), 3, false);
    map1.platforms[4]=new Platform(platformImg[1], new PVector(width - 7.5f * platformImg[1].width - 3 * platformImg[1].width, height/3), 3, false);
      }
  

      float sUp;
      float sLeft;
      float sRight;

  class Subject {
    //Must translate everything by same amount...

    PImage idle;
    PImage jump;
    PImage fall;
    PImage[] running;
    PImage[] sitting;

    //current image i guess ong
    PImage current;


    /**
     * Starts at -1 so the first advance selects frame 0.
     */
    int currentSprite = -1;
    //counter to delay animation
    int counter = 0;
    //max value equivalent to animation delay
    int animSpeed;

    //location and final position of sprite
    PVector position;

//make sure each movement takes into account both components

    PVector velocity = new PVector(0, 0);
      
    float direction=1;
    float jumpHeight;
    float moveSpeed;

    //the size of the sprite
    float size;

    float health = 50;


  Subject(int aSpeed, float jHeight, float mSpeed) {
      animSpeed=aSpeed;
      jumpHeight=jHeight;
      moveSpeed=mSpeed;
    }



  // UPDATE FUNCTION CONTAINING MOST LOGIC

    public void update() {

      //starts with movement logic
      //update means essentially movement by most terms aka protagonist logic easier to encapsulate like that

      //Y movement for gravity and jumping 
      //UPDATE !!!! Figure out a way to simplify this adding vectors is good but would not prove useful if there was more jumping / step mechanics. Adding horizontal movement vector tho is good movement in the direction we want and automatic movement over multiple contacts works but wait till later.

      if (position.y < ground) {
        // Landing is not clamped, so position.y may end slightly past ground. Velocity is then
        // zeroed.
        velocity.y += gravity;
      } else {
        velocity.y = 0;
      }
      //adding friction later will be nice

      //if jump is pressed and the bottom is on the ground
      if (position.y >= ground && sUp != 0 ) {
        velocity.y = -jumpHeight;
      }

      //movement code here i suppose
      velocity.x=moveSpeed*(sLeft+sRight);

      //assignments over do updates and checks here

      //need to calculate potential vector why? because we want to correct out of bounds movement
      PVector nextPosition=new PVector(position.x, position.y);
      nextPosition.add(velocity);


      //x boundary collision
      //place to do this part later for now do some quick checks for movement

      //base case
      float offset = 0; //+ sizes and values if player images in single frame are different later

      // Offset 0 makes the window edges the limit. A move past an edge is dropped, not clamped.
      if (nextPosition.x > offset && nextPosition.x < width - offset) {
        position.x = nextPosition.x;
      }
      if (nextPosition.y > offset && nextPosition.y < height - offset) {
        position.y = nextPosition.y;
      }
    }

    public void display() {
      // Important to push because all code is translated, only need to translate once to work
      pushMatrix();

      translate(position.x, position.y);
      // Mirroring happens after translate, so the flip pivots on the sprite's centre line.
      scale(direction, 1);
      imageMode(CENTER);
      // Shifting up by half the scaled height puts the sprite's bottom at position.y, on the
      // ground.
      image(current, 0, -(size * current.height) /2, size * current.width, size * current.height);

      popMatrix();
    }

    public void animate() {

      if (keyPressed) {
        //check which key is pressed and act accordingly
        if (key == 'a' && counter > animSpeed) {
          // currentSprite is shared by run and sit cycles. Resetting to -1 keeps the index in
          // range when switching to the shorter sitting array. With 8 run frames, index 7 wraps
          // back to 0.
          if (currentSprite > running.length-2) {
            currentSprite = -1;
          }

          //switching the image to one in the constructor
          //adds current sprite index to the constructor

          current=running[currentSprite+1];
          //increment value for next frame calculation
          currentSprite += 1;
        }

         if (key == 'd' && counter > animSpeed) {
          if (currentSprite > running.length-2) {
            currentSprite = -1;
          }

          //switching the image to one in the constructor
          //adds current sprite index to the constructor

          current=running[currentSprite+1];
          //increment value for next frame calculation
          currentSprite += 1;
        }

        if (key == 's' && counter > animSpeed) {
          if (currentSprite > sitting.length-2) {
            currentSprite = -1;
          }

          //switching the image to one in the constructor
          //adds current sprite index to the constructor

          current=sitting[currentSprite+1];
          //increment value for next frame calculation
          currentSprite += 1;
        }

      }

      // On the ground with no key held, the judge returns to idle and restarts the cycle at frame
      // 0.
      if (!keyPressed && velocity.y == 0) {
        current =idle;
        //creating continuity
        currentSprite = -1;
      } 


      // Vertical motion overrides whatever run or sit frame was picked above, so airborne poses
      // always win.
      if (velocity.y < 0) {
        //jumping
        current = jump;
      }
     else if (velocity.y > 0) {
        //falling
        current = fall;
      } else {
        //stationary
        if (sLeft == 0 && sRight == 0 && !keyPressed) {
          current = idle;
        }
      }


      if (counter > animSpeed) {
        counter = 0;
      }
      counter++;
    }


    //supports two simultaneous inputs now
    public void move() {
      if (key == 'd') {
        // Left and right are separate components, so holding both keys sums to 0 and the judge
        // stands still.
        sRight = 1;
        direction=1;
      }
       if (key == 'a') {
        sLeft = -1;
        direction=-1;
      }
      if (key == 'w' || key == ' ') {
        sUp=-1;
      }
    }
    public void stopMove() {
      // Releasing one key clears only its own component, so the other held direction keeps
      // working.
      if (key == 'd') {
        sRight = 0;
      }
       if (key == 'a') {
        sLeft = 0;
      }
      if (key == 'w' || key == ' ') {
        sUp=0;
      }
    }
  }








    public static void main(String[] passedArgs) {
    // PApplet.main needs the sketch class name first, with any command-line arguments appended
    // after it.
    String[] appletArgs = new String[] { "JudgeCucumberAnimation" };
    if (passedArgs != null) {
        PApplet.main(concat(appletArgs, passedArgs));
    } else {
        PApplet.main(appletArgs);
    }
    }

    
    }
