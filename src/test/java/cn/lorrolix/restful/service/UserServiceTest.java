package cn.lorrolix.restful.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.backends.headless.HeadlessApplication;

import app.api.ApiConfig;
import app.api.ResponseCallback;
import cn.lorrolix.restful.entity.SocializeUser;
import standin.GameServerStub;

/** The user and rank requests, answered by the game server stand-in through Gdx.net. */
public class UserServiceTest {

	static HeadlessApplication app;
	GameServerStub server;
	final UserService users = new UserService();

	@BeforeClass
	public static void startGdx() {
		app = new HeadlessApplication(new ApplicationAdapter() {
		});
	}

	@AfterClass
	public static void stopGdx() {
		app.exit();
	}

	@Before
	public void startServer() throws Exception {
		server = new GameServerStub();
		server.start(0);
		ApiConfig.instance = new ApiConfig(server.baseUrl());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	static ResponseCallback.CallbackData answer(Consumer<ResponseCallback> request) throws InterruptedException {
		final ResponseCallback.CallbackData[] answer = new ResponseCallback.CallbackData[1];
		final CountDownLatch done = new CountDownLatch(1);
		request.accept(data -> {
			answer[0] = data;
			done.countDown();
		});
		assertTrue("no answer", done.await(10, TimeUnit.SECONDS));
		return answer[0];
	}

	static SocializeUser user(String openId, int passLevel, int challengeLevel, int score) {
		SocializeUser user = new SocializeUser();
		user.setChannalUserId(openId);
		user.setDisplayName(openId);
		user.setPassLevel(passLevel);
		user.setChallengeLevel(challengeLevel);
		user.setScore(score);
		return user;
	}

	int save(SocializeUser user) throws InterruptedException {
		ResponseCallback.CallbackData saved = answer(cb -> users.saveUser(user, cb));
		assertTrue(saved.message, saved.success);
		return (Integer) saved.data;
	}

	@Test
	public void savedUserIsFoundUpdatedAndDeleted() throws Exception {
		int id = save(user("player-1", 7, 0, 300));

		SocializeUser found = (SocializeUser) answer(cb -> users.findUser("player-1", cb)).data;
		assertEquals(Integer.valueOf(id), found.getId());
		assertEquals("player-1", found.getDisplayName());

		SocializeUser change = new SocializeUser();
		change.setId(id);
		change.setCoin(500);
		assertTrue(answer(cb -> users.updateUser(change, cb)).success);
		SocializeUser updated = (SocializeUser) answer(cb -> users.getUser(id, cb)).data;
		assertEquals(Integer.valueOf(500), updated.getCoin());
		assertEquals(Integer.valueOf(7), updated.getPassLevel());

		assertTrue(answer(cb -> users.deleteUser(id, cb)).success);
		ResponseCallback.CallbackData gone = answer(cb -> users.findUser("player-1", cb));
		assertTrue(gone.success);
		assertNull(gone.data);
	}

	@Test
	public void ranksOrderByPassLevelThenChallengeThenScoreWithoutCrackedUsers() throws Exception {
		int a = save(user("a", 10, 1, 100));
		int b = save(user("b", 12, 0, 0));
		int c = save(user("c", 10, 2, 5));
		int cracked = save(user("d", 1, 0, 0));
		assertTrue(answer(cb -> users.setCrack(cracked, true, cb)).success);

		List<SocializeUser> first = (List<SocializeUser>) answer(cb -> users.getUserTopRank(1, 2, false, cb)).data;
		List<SocializeUser> second = (List<SocializeUser>) answer(cb -> users.getUserTopRank(2, 2, false, cb)).data;
		assertEquals(Integer.valueOf(b), first.get(0).getId());
		assertEquals(Integer.valueOf(c), first.get(1).getId());
		assertEquals(1, second.size());
		assertEquals(Integer.valueOf(a), second.get(0).getId());

		assertEquals(3, answer(cb -> users.getUserRankPosition(a, false, cb)).data);
	}

	@Test
	public void serverErrorAndUnreachableServerAnswerFailure() throws Exception {
		assertFalse(answer(cb -> users.getUser(999, cb)).success);

		int port;
		try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			port = free.getLocalPort();
		}
		ApiConfig.instance = new ApiConfig("http://127.0.0.1:" + port);
		assertFalse(answer(cb -> users.getUser(1, cb)).success);
	}
}
