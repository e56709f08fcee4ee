-- The pay settings row (id 1) that the code reads, with every switch off; inserted only when missing.
INSERT INTO jc_pay_config (id, wechat_open, alipay_open, pay_read, pay_people, money_open, money_login, money_people, platform, withdraw, withdraw_audit)
SELECT 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 FROM DUAL
WHERE NOT EXISTS (SELECT 1 FROM jc_pay_config WHERE id = 1);
